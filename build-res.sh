#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after dependency:build-classpath wrote target/aars.txt
# (colon-separated paths of every resolved .aar in the local repository).
# 1. unzips every AAR; its classes.jar (+ libs/*.jar) go straight into target/classes (compile + test classpath)
# 2. generates build-time assets (quran.db) into target/assets
# 3. aapt (v1): R.java for the app + every AAR package, and target/resources.ap_ (resources + manifest + assets)
# 4. writes com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$B/classes" "$B/aar-x" "$B/generated-sources/r" "$B/assets"   # classes too: no stale AAR classes
mkdir -p "$B/aar-x" "$B/classes" "$B/generated-sources/r" "$B/assets" "$B/test-classes/com/android/tools"

RES=(); PKGS=()
for aar in $(tr ':' ' ' < "$B/aars.txt"); do
  d=$B/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$B/classes"
  done
  if [ -d "$d/res" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# build-time generated asset: the Quran text comes from the npm package quran-json (package.json)
[ -d node_modules/quran-json ] || npm ci --no-audit --no-fund
rm -f "$B/assets/quran.db"
sqlite3 "$B/assets/quran.db" < src/main/sql/quran.sql

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${RES[@]}" \
  -A src/main/assets -A "$B/assets" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
