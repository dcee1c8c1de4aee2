#!/bin/bash
# Build step of every module: puts the classes of each AAR dependency on the class path and, for a
# program (a module with an AndroidManifest.xml), links its resources with Debian's aapt, making R
# for the program's package and for each AAR's package (plus the extra packages named in $2).
set -e
cd "$1"
T=target
mkdir -p $T/generated-sources/r $T/classes/com/android/tools $T/aar-files
for f in $T/aar-files/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); rm -rf "$T/aar/$n"; mkdir -p "$T/aar/$n"; unzip -qo "$f" -d "$T/aar/$n"
  [ -f "$T/aar/$n/classes.jar" ] && { unzip -qo "$T/aar/$n/classes.jar" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]; }
done
[ -f src/main/AndroidManifest.xml ] || exit 0
res=(-S src/main/res)
pkgs=($2)
for d in $T/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
P
