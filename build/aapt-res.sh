#!/bin/bash
# Resources for a Gradle-less Android build with Debian's aapt (v1).
# Usage: aapt-res.sh <project basedir> <build dir> <app package> <extra own R packages, colon-separated>
# Env:   JETIFY_AARS    -> space-separated AAR file names (less .aar) to rewrite to AndroidX names first
#        R2_PACKAGES    -> space-separated packages that also get an R2 (a copy of their R)
#        AAR_RES_FIXUPS=true  -> rewrite AAR resources that aapt v1 rejects (needed only for newer
#                                AARs, e.g. constraintlayout 2.0.x, material 1.3.0, lifecycle 2.6+)
#        ANDROID_FRAMEWORK_RES -> framework-res.apk (default: Debian's, Android 10 / API 29)
set -euo pipefail
BASE=$1; T=$2; APP_PKG=$3; OWN_EXTRA=${4:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
FIXUPS=${AAR_RES_FIXUPS:-false}
AARS=$T/aars; GEN=$T/generated-sources/r; APK=$T/resources.ap_; CLASSES=$T/classes

# 0. pre-AndroidX AARs (JETIFY_AARS: their file names in aar-files, less .aar) rewritten to the
#    AndroidX names by Google's jetifier (copied to target/jetifier by maven-dependency-plugin)
for n in ${JETIFY_AARS:-}; do
  f="$T/aar-files/$n.aar"; [ -f "$f" ] || continue
  mkdir -p "$T/jetified"; java -cp "$T/jetifier/*" "$BASE/build/Jetify.java" "$f" "$T/jetified/$n.aar" 2>/dev/null
  mv "$T/jetified/$n.aar" "$f"
done

# 1. unpack every AAR copied by maven-dependency-plugin into target/aars/<artifactId>-<version>/
rm -rf "$AARS" "$GEN" "$T/aar-res"; mkdir -p "$AARS" "$GEN" "$CLASSES"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "$AARS/$n"; unzip -qo "$f" -d "$AARS/$n"
done

# 2. AAR classes (classes.jar + libs/*.jar) into target/classes (kotlinc and javac both see them);
#    META-INF is skipped except *.kotlin_module (Kotlin top-level functions)
for j in "$AARS"/*/classes.jar "$AARS"/*/libs/*.jar; do
  [ -f "$j" ] || continue
  unzip -qo "$j" -x 'META-INF/*' -d "$CLASSES" 2>/dev/null || [ $? -eq 11 ]   # 11 = nothing matched
  unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$CLASSES" 2>/dev/null || [ $? -eq 11 ]
done

# 2b. classes of test-only AARs (in aar-files-test but not in aar-files) into target/test-classes
mkdir -p "$T/test-classes"
for f in "$T"/aar-files-test/*.aar; do
  [ -f "$f" ] || continue
  [ -f "$T/aar-files/$(basename "$f")" ] && continue
  tmp=$(mktemp -d); unzip -qo "$f" classes.jar -d "$tmp"
  unzip -qo "$tmp/classes.jar" -x 'META-INF/*' -d "$T/test-classes"; rm -rf "$tmp"
done

# 3. resource dirs: app first (highest precedence), then AARs; dependents before their dependencies
PRIORITY="material appcompat appcompat-resources constraintlayout"
ordered=()
for p in $PRIORITY; do for d in "$AARS"/$p-[0-9]*; do [ -d "$d/res" ] && ordered+=("$d"); done; done
for d in "$AARS"/*; do
  [ -d "$d/res" ] || continue
  case " ${ordered[*]} " in *" $d "*) ;; *) ordered+=("$d");; esac
done
S=(-S "$BASE/src/main/res"); EXTRA=()
for d in "${ordered[@]}"; do
  res="$d/res"
  if [ "$FIXUPS" = true ]; then
    res="$T/aar-res/$(basename "$d")"; mkdir -p "$(dirname "$res")"; cp -r "$d/res" "$res"
    # a) format= on android: attrs inside declare-styleable ("android:alpha has already been defined")
    find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    # b) forward @id/ references in layouts (material 1.3.0 time picker)
    find "$res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    # c) <id name="x"/> tags (newer lifecycle/savedstate); aapt v1 wants <item type="id" name="x"/>
    find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  S+=(-S "$res")
done

# 4. R for every AAR package that has resources (AAR classes.jar carry no R) + extra own packages
for d in "$AARS"/*; do
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && EXTRA+=("$pkg")
  fi
done
EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" $(echo "$OWN_EXTRA" | tr ':' ' ') | sort -u | paste -sd: -)

ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${S[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA_PKGS" \
  -F "$APK"
set +x

# 4b. R2 (ButterKnife's copy of R) for the packages that import one
for p in ${R2_PACKAGES:-}; do
  d="$GEN/$(echo "$p" | tr . /)"; sed 's/\bclass R\b/class R2/' "$d/R.java" > "$d/R2.java"
done

# 5. tell Robolectric where the resources are (what AGP writes with includeAndroidResources=true)
CFG=$T/test-classes/com/android/tools; mkdir -p "$CFG" "$T/merged-assets"
[ -d "$BASE/src/main/assets" ] && ASSET_DIR="$BASE/src/main/assets" || ASSET_DIR="$T/merged-assets"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSET_DIR
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "aapt: R for $APP_PKG + $(echo "$EXTRA_PKGS" | tr ':' '\n' | wc -l) extra packages -> $GEN; resources apk -> $APK"
