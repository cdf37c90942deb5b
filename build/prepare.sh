#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of every AAR on the class path (target/classes) and makes
# R and the resource apk with Debian's aapt from src/main/res and the AARs' own res.
set -euo pipefail
T=target
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  [ -f "$d/.done" ] && continue
  mkdir -p "$d"
  unzip -qo "$f" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" || [ $? -eq 11 ]
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$T/classes"
  done
  touch "$d/.done"
done
res=(-S src/main/res)
pkgs=au.com.raltalin.mobile.sdk:au.com.raltalin.mobile.hellstone:com.raltalin.ondemand.login
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="$pkgs:$p"
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  --auto-add-overlay --no-version-vectors --extra-packages "$pkgs" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/app.ap_"
here=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/$T/app.ap_
android_merged_assets=$here/src/main/assets
android_custom_package=au.com.raltalin.sports
P
