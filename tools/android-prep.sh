#!/usr/bin/env bash
# Android build steps Maven cannot do itself. Called by maven-antrun-plugin (generate-sources):
#   android-prep.sh <basedir> <build dir>
# 1. unzip each AAR copied by dependency:copy-dependencies (target/aar/{main,test}/*.aar)
# 2. merge its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
# 3. aapt: R.java for the app + every library package, and the binary resource APK (target/app.ap_)
# 4. Robolectric's test_config.properties pointing at that APK and the manifest
set -euo pipefail
BASE=$1; OUT=$2
AAR=$OUT/aar; CLASSES=$OUT/classes; TCLASSES=$OUT/test-classes
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$CLASSES" "$TCLASSES"

for scope in main test; do
  dest=$CLASSES; [ $scope = test ] && dest=$TCLASSES
  for a in "$AAR/$scope"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$a" -d "$d" -x 'lint.jar' 'annotations.zip' 'jni/*' 2>/dev/null || true
      [ -e "$d/AndroidManifest.xml" ] || { echo "bad AAR $a" >&2; exit 1; }
      # aapt(1) does not know the <id name="x"/> shorthand that aapt2-built AARs use
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      fi
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? = 11 ]; fi
    done
  done
done

# --- resources: app res first (wins), then library res dirs; every library package gets an R ---
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$AAR"/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then PKGS+=("$p"); fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
# framework attrs newer than API 29 (android:lStar, ...): a tiny "android" package with the real ids,
# given to aapt as a second -I next to framework-res.apk
aapt package -f -x -M "$BASE/tools/framework-extra/AndroidManifest.xml" -S "$BASE/tools/framework-extra/res" \
  -F "$OUT/framework-extra.apk"
GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" -A "$BASE/src/main/assets" -0 tflite \
  -I "$FRAMEWORK" -I "$OUT/framework-extra.apk" --extra-packages "$EXTRA" \
  -J "$GEN" -F "$OUT/app.ap_" 2> >(grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' >&2)

# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys from the class path
APP_PKG=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
mkdir -p "$TCLASSES/com/android/tools"
cat > "$TCLASSES/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/app.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
PROPS
