#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources). Makes AAR dependencies usable:
#  1. unzips every AAR (in Maven's dependency order) under target/aar/NN-artifact/
#  2. extracts classes.jar + libs/*.jar of main-scope AARs into target/classes,
#     of test-only AARs (e.g. androidx.test:monitor) into target/test-classes
#  3. rewrites AAR res for aapt v1 (aapt1-compat.pl), runs Debian's aapt once over app res +
#     all AAR res dirs: R.java for the app package, R.txt, and the binary resource APK that
#     Robolectric loads (android_resource_apk); then R.java for each library package that has an
#     R.txt, holding its symbols with the app's values (library-r.pl)
# Arguments: <target dir> <app package> <main-scope AARs, ':'-joined> <all AARs incl. test, ':'-joined>
set -euo pipefail
TARGET=$1; APP_PKG=$2; MAIN_AARS=${3:-}; ALL_AARS=${4:-}
BASEDIR=$(pwd)
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
FRAMEWORK_API=${ANDROID_FRAMEWORK_API:-29}   # API level of $FRAMEWORK_RES (Debian bookworm: Android 10)
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

AAR_DIR=$TARGET/aar; GEN=$TARGET/generated-sources/r; OUT=$TARGET/android
rm -rf "$AAR_DIR" "$GEN" "$OUT" "$TARGET/main-src"; mkdir -p "$AAR_DIR" "$GEN" "$OUT" "$TARGET/classes" "$TARGET/test-classes"

extract() { # zip dest [entries...]
  local zip=$1 dest=$2; shift 2
  if command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dest" || [ $? -eq 11 ]   # 11 = no matching entries
  else (cd "$dest" && jar xf "$zip" "$@"); fi
}

TOOLS=$(cd "$(dirname "$0")" && pwd)
FW_ATTRS=$OUT/framework-attrs.txt   # public android:attr names of $FRAMEWORK_RES
"$AAPT" dump resources "$FRAMEWORK_RES" | sed -nE 's/.*spec resource 0x0101[0-9a-f]{4} android:attr\/([A-Za-z0-9_]+):.*/\1/p' > "$FW_ATTRS"

res_args=(-S "$APP_RES"); asset_args=(); lib_r=(); n=0
if [ -d "$APP_ASSETS" ]; then asset_args+=(-A "$APP_ASSETS"); fi
IFS=':' read -r -a all <<< "$ALL_AARS"
for aar in "${all[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n+1)); name=$(printf '%03d-%s' "$n" "$(basename "$aar" .aar)")
  d=$AAR_DIR/$name; mkdir -p "$d"; extract "$aar" "$d"
  case ":$MAIN_AARS:" in *":$aar:"*) classes=$TARGET/classes ;; *) classes=$TARGET/test-classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$jar" ]; then extract "$jar" "$classes"; fi; done
  # the library's package gets an R class with the symbols of its R.txt (if it has any)
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then lib_r+=("$pkg=$d/R.txt"); fi
  if [ -d "$d/res" ]; then
    # resources for a newer API than the framework-res we link against (Debian's is API 29) can't be
    # compiled (@android:color/system_*, android:lStar...): drop res/*-vNN with NN > FRAMEWORK_API
    for q in "$d"/res/*-v[0-9]*; do
      v=${q##*-v}; v=${v%%-*}
      if [ -d "$q" ] && [ "$v" -gt "$FRAMEWORK_API" ] 2>/dev/null; then rm -rf "$q"; fi
    done
    # AAR resources are written for aapt2: rewrite the forms that aapt v1 refuses (see aapt1-compat.pl)
    find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl "$TOOLS/aapt1-compat.pl" "$FW_ATTRS"
    res_args+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then asset_args+=(-A "$d/assets"); fi
done

# app res first: with aapt v1 the first -S wins over later ones (later dirs are overlays, --auto-add-overlay)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} \
  -I "$FRAMEWORK_RES" -J "$GEN" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"
perl "$TOOLS/library-r.pl" "$OUT/R.txt" "$GEN" ${lib_r[@]+"${lib_r[@]}"}
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
echo "android-prepare: $n AARs, $(( ${#res_args[@]} / 2 )) res dirs; resource APK $OUT/resources.ap_"
