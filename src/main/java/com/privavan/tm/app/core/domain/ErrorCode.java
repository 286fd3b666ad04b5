/*
 * Declares no fields or methods; it is an empty class.
 */
package com.privavan.tm.app.core.domain;

public class ErrorCode {

}
