#!/usr/bin/env bash
# Android build steps Maven has no plugin for: puts the classes of each AAR on the class path,
# makes R (final ids) and the resource package with aapt, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar-res" "$T/generated-sources/r" "$T/tmp"

unpack() { # $1 = aar, $2 = classes dir, $3 = where its resources go
    local name work
    name=$(basename "$1" .aar)
    work="$3/$name"
    mkdir -p "$work"
    unzip -qo "$1" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$work" 2>/dev/null || true
    for jar in "$work"/classes.jar "$work"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null
    done
    rm -rf "$work/classes.jar" "$work/libs"
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes" "$T/aar-res"; done
for aar in "$T"/aars/test/*.aar; do unpack "$aar" "$T/test-classes" "$T/tmp/aar-test"; done

res_args=()
packages=()
for dir in "$T"/aar-res/*; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        # The first commit already holds the push SDK's R class.
        [ -n "$pkg" ] && [ "$pkg" != "com.umeng.message.lib" ] && packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" ${extra:+--extra-packages "$extra"} \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

top=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$T/resources.ap_
android_custom_package=com.privavan.tm
PROPS
