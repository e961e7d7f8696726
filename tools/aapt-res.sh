#!/bin/bash
# Compiles the app's resources with Debian's aapt (v1): R.java for the app package, for every R package the code
# uses (listed colon-separated in the file EXTRA) and for each AAR package, all with the same ids; the resource table (APK); and
# com/android/tools/test_config.properties, through which Robolectric finds the manifest and resources.
set -e
manifest=$1; res=$2; aars=$3; gen=$4; apk=$5; extra=$(cat "$6" 2>/dev/null | tr -d " \n"); props=$7
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
args=(-S "$res")
assets=$(dirname "$res")/assets
[ -d "$assets" ] && args+=(-A "$assets")
for d in "$aars"/*/; do
  # the support library 28 shares its attribute names with androidx: only androidx's resources are linked
  case "$(basename "$d")" in com.android.support.*) continue;; esac
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    args+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra="$extra:$pkg"
  fi
done
extra=${extra#:}
rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -I "$fw" "${args[@]}" \
  -J "$gen" --extra-packages "$extra" -F "$apk"
# R classes that the tree already holds are not generated again.
src=$(dirname "$0")/../001_com/src/main/java
(cd "$gen" && find . -name R.java) | while read -r r; do
  if [ -f "$src/$r" ]; then rm "$gen/$r"; fi
done
mkdir -p "$props/com/android/tools"
cat > "$props/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(cd "$(dirname "$manifest")" && pwd)/$(basename "$manifest")
android_resource_apk=$(cd "$(dirname "$apk")" && pwd)/$(basename "$apk")
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
PROPS
