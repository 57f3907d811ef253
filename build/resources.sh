#!/bin/bash
# Called by the pom in generate-sources, with the target folder. Unzips the AARs that Maven
# copied to target/aar (main: onto target/classes; test: onto target/test-classes), compiles
# src/main/res with every library's res through Debian's aapt into target/resources.ap_
# (generating com.prirarex.R, com.common.R and the libraries' R classes) and writes the
# config through which Robolectric finds those resources.
set -e
T="$1"
B="$(realpath "$(dirname "$0")/..")"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
S=""
P="com.common"
for kind in main test; do
  for a in "$T"/aar/$kind/*.aar; do
    [ -e "$a" ] || continue
    d="$T/aar/unzipped/$(basename "$a" .aar)"
    out="$T/classes"
    [ "$kind" = test ] && out="$T/test-classes"
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$out"
    done
    if [ "$kind" = main ] && [ -d "$d/res" ]; then
      S="$S -S $d/res"
      P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$B/src/main/res" $S \
  -A "$B/src/main/assets" -J "$T/generated-sources/r" --extra-packages "$P" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.prirarex
CONF
