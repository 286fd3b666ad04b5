package com.privavan.tm.index.domain;

/**
 * Result of IndexService.upload. No field of it is read.
 */
public class FileUpload {
}
