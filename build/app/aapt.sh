#!/bin/sh
# Makes R.java for the app and for every library, and the resource package Robolectric loads.
# $1 project root, $2 the unpacked AARs, $3 the build directory.
set -e
root=$1; aars=$2; out=$3
res="-S $root/src/main/res"; pkgs=""
for d in "$aars"/*; do
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  pkgs="$pkgs:$p"
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.dorvetor.familyphotoframe.photocollage
PROPS
