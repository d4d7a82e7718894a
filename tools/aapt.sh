#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts each one's classes.jar into target/classes, links src/main/res with the unpacked AARs' res/ by Debian's aapt: writes R for the app's packages and
# each AAR's package, the resource table for Robolectric, and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/generated-sources/r
rm -rf "$out"; mkdir -p "$out" target/test-classes/com/android/tools
args=(-S src/main/res)
pkgs=com.i2c.mcp.achievecard
mkdir -p target/classes
for a in target/aars/*.aar; do
  [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"
done
mkdir -p target/test-classes
for d in target/aars/test.*/; do  # test-only AARs: classes for the tests, no resources
  unzip -qo "$d/classes.jar" -x 'META-INF/*' -d target/test-classes
done
for d in target/aars/*/; do
  case "$d" in target/aars/test.*) continue;; esac
  [ -f "$d/classes.jar" ] && { (cd target/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*') || [ $? = 11 ]; }
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F target/resources.ap_ \
  --extra-packages "$pkgs"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.i2c.mobile
PROPS
