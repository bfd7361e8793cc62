#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the Support Library AARs that copy-dependencies left in
# target/aar onto the class path, makes every R class and the resource package with aapt, and tells
# Robolectric where the manifest and the resources are.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
T=$PWD/target
res=()
pkgs=()
for aar in "$T"/aar/compile/*.aar; do
    d=$T/aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$jar" -d "$T/classes"; done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for aar in "$T"/aar/test/*.aar; do
    unzip -p "$aar" classes.jar > "$T/test.jar"
    unzip -qo "$T/test.jar" -d "$T/test-classes"
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
