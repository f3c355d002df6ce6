#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources.  $1 = target dir, $2 = target/classes, $3 = project dir
# 1. unpacks every AAR that maven-dependency-plugin copied into target/aar/<name>/ and puts its classes.jar
#    (and libs/*.jar) into target/classes, so javac, test-compile and surefire see them;
# 2. unpacks the apklibs (source archives) into target/apklib/<name>/;
# 3. runs Debian's aapt once over the app's res and assets and every library's res: R for the app (constant
#    ids) and, through --extra-packages, for each library package, plus the resource APK Robolectric loads;
# 4. writes com/android/tools/test_config.properties, which points Robolectric at that APK and manifest.
set -euo pipefail
T="$1"; OUT="$2"; BASE="$3"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$OUT"
stamp="$T/aar/.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$T/aar-files" -newer "$stamp" -type f | head -1)" ]; then
  rm -rf "$T/aar" "$T/apklib"; mkdir -p "$T/aar" "$T/apklib"
  for f in "$T"/aar-files/*.aar; do
    n=$(basename "$f" .aar); d="$T/aar/$n"; mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    [ -f "$d/classes.jar" ] && (cd "$OUT" && jar xf "$d/classes.jar")
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$OUT" && jar xf "$j"); done
  done
  rm -rf "$OUT/META-INF"
  for f in "$T"/aar-files/*.apklib; do
    n=$(basename "$f" .apklib); d="$T/apklib/$n"; mkdir -p "$d"; (cd "$d" && jar xf "$f")
  done
  # IcsLinearLayout clashes with android-all's hidden LinearLayout.hasDividerBeforeChildAt; the app does not use it
  rm -f "$T"/apklib/*viewpagerindicator*/src/com/viewpagerindicator/{IcsLinearLayout,TabPageIndicator,IconPageIndicator}.java
  touch "$stamp"
fi
RES=(-S "$BASE/src/main/res"); PKGS=()
for d in "$T"/aar/* "$T"/apklib/*; do
  [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ] || continue
  RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
R="$T/generated-sources/r"; rm -rf "$R"; mkdir -p "$R"
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${RES[@]}" "${ASSETS[@]}" -J "$R" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
C="$T/test-config/com/android/tools"; mkdir -p "$C"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$BASE/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$C/test_config.properties"
