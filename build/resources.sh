#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (their classes into
# target/classes and target/test-classes), builds R for the app and for each AAR with resources
# with Debian's aapt, and tells Robolectric where the manifest and the resource APK are.
set -euo pipefail
cd "$(dirname "$0")/.."
framework_res=$1
target=target
mkdir -p $target/classes $target/test-classes/com/android/tools $target/generated-sources/r $target/aar-unpacked
res_args=()
packages=()
for aar in $target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  # androidx.test's AARs come with Robolectric and belong on the test class path only
  out=$target/classes
  case $name in androidx.test*) out=$target/test-classes ;; esac
  if [ -f "$dir/classes.jar" ]; then
    unzip -qq -o "$dir/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J $target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$framework_res" -F $target/resources.ap_ --extra-packages "$extra"
root=$(pwd)
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_resource_apk=$root/$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.fentetix.coffee
PROPS
