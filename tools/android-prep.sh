#!/usr/bin/env bash
# Android resource/AAR preparation for a Maven-only build (no Gradle, no Android SDK).
#   1. unzip every AAR listed by dependency:build-classpath (target/aar/{main,test}.txt)
#   2. put each AAR's classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#   3. aapt (Debian, v1) links app res + all AAR res against framework-res.apk (API 29):
#        -> target/generated-sources/r/com/fennomex/app/R.java, target/aapt/R.txt, target/aapt/resources.ap_
#   4. one R.java per library package, holding the symbols of that library's R.txt with the app's final ids
# usage: android-prep.sh BASEDIR BUILDDIR FRAMEWORK_RES_APK
set -euo pipefail
BASE=$1; OUT=$2; FW=$3
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-prep: $FW not found (apt-get install android-framework-res)" >&2; exit 1; }

EXP=$OUT/aar/exploded; GEN=$OUT/generated-sources/r; AA=$OUT/aapt
mkdir -p "$EXP" "$GEN" "$AA" "$OUT/classes" "$OUT/test-classes"

# AAR res/ is written for aapt2; rewrite the few aapt2-only forms that aapt v1 rejects
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # aapt v1 resolves @id/x only if x was already created: make every id reference create it
  find "$1" -name '*.xml' -not -path '*/values*/*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
}

# 1+2: explode AARs, unzip their classes
explode() {  # $1 = list file, $2 = class output dir; prints exploded dirs in list order
  local list=$1 dest=$2 aar dir
  [ -s "$list" ] || return 0
  tr ':' '\n' < "$list" | while read -r aar; do
    [ -n "$aar" ] || continue
    dir=$EXP/$(basename "$aar" .aar)
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ] || [ "$0" -nt "$dir/.done" ] || [ ! -f "$dest/.aar-$(basename "$aar" .aar)" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] || continue
        # jetify pre-AndroidX libraries only (never AndroidX itself: core keeps some android.support.v4 AIDL classes)
        own=$(unzip -Z1 "$j" | grep -cE '^(androidx|android/support|com/google/android/material)/' || true)
        refs=$(unzip -p "$j" '*.class' 2>/dev/null | grep -ac 'android/support/' || true)
        if [ "$own" = 0 ] && [ "$refs" != 0 ]; then
          java "$BASE/tools/Jetify.java" "$OUT/aar/jetifier-core.jar" "$dest" "$j" >&2
        else
          unzip -qo "$j" -d "$dest" -x 'META-INF/*' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
        fi
      done
      fix_res "$dir/res"
      touch "$dir/.done" "$dest/.aar-$(basename "$aar" .aar)"
    fi
    echo "$dir"
  done
}
explode "$OUT/aar/test.txt" "$OUT/test-classes" > "$AA/test-aars.txt"
explode "$OUT/aar/main.txt" "$OUT/classes" > "$AA/main-aars.txt"

# 3: aapt link (app res first: in aapt v1 the first -S wins, later ones are overlays)
RES_ARGS=()
APPRES=$AA/app-res; NAVS=()
rm -rf "$APPRES"; [ -d "$BASE/src/main/res" ] && cp -r "$BASE/src/main/res" "$APPRES" && fix_res "$APPRES"
if [ -d "$APPRES/navigation" ]; then
  # aapt v1 has no 'navigation' resource type: move navigation/ to xml/ (R.navigation.* is added back below)
  for nd in "$APPRES"/navigation*; do
    xd=$APPRES/xml${nd#$APPRES/navigation}; mkdir -p "$xd"
    for f in "$nd"/*.xml; do NAVS+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done
    rmdir "$nd"
  done
  grep -rlZ '@navigation/' "$APPRES" | xargs -0 -r sed -i 's#@navigation/#@xml/#g; s#@+navigation/#@+xml/#g'
fi
[ -d "$APPRES" ] && RES_ARGS+=(-S "$APPRES")
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
# the merged manifest: placeholders filled in as Gradle's manifest merger would
sed "s/\${applicationId}/$APP_PKG/g" "$BASE/src/main/AndroidManifest.xml" > "$AA/AndroidManifest.xml"
ASSET_ARGS=(); [ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
: > "$AA/lib-rtxt.txt"
while read -r dir; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
  [ -d "$dir/assets" ] && [ -n "$(find "$dir/assets" -type f | head -1)" ] && ASSET_ARGS+=(-A "$dir/assets")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$dir/R.txt" ] && echo "$pkg $dir/R.txt" >> "$AA/lib-rtxt.txt"
done < "$AA/main-aars.txt"

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$AA/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FW" -J "$GEN" --output-text-symbols "$AA" -F "$AA/resources.ap_" \
  2> >(grep -v 'libpng warning' >&2)


# R.navigation.* (moved to xml above) for code that names them
if [ ${#NAVS[@]} -gt 0 ]; then
  APPR=$GEN/${APP_PKG//.//}/R.java
  { echo "  public static final class navigation {"
    for n in $(printf '%s\n' "${NAVS[@]}" | sort -u); do echo "    public static final int $n = xml.$n;"; done
    echo "  }"; echo "}"; } > "$AA/nav.txt"
  sed -i '$ d' "$APPR"; cat "$AA/nav.txt" >> "$APPR"
fi

# 4: library R classes (ids taken from the app's R.txt); symbols absent from the final table
#    (resources of other versions of a dependency) are dropped
rm -f "$AA/missing-symbols.txt"
for pkg in $(cut -d' ' -f1 "$AA/lib-rtxt.txt" | sort -u); do
  d=$GEN/${pkg//.//}; mkdir -p "$d"
  awk -v pkg="$pkg" -v out="$d/R.java" -v miss="$AA/missing-symbols.txt" '
    FNR==NR { k=$2" "$3; v=$4; for(i=5;i<=NF;i++) v=v" "$i; val[k]=v; jt[k]=$1; next }
    { k=$2" "$3; if (done[k]++) next
      if (k in val) want[$2]=want[$2] "\n    public static " jt[k] " " $3 " = " val[k] ";"; else missing++ }
    END {
      printf "package %s;\n\n/** Generated by tools/android-prep.sh (ids of the app resource table). */\npublic final class R {\n", pkg > out
      for (t in want) printf "  public static final class %s {%s\n  }\n", t, want[t] > out
      print "}" > out
      if (missing) printf "%s %d\n", pkg, missing >> miss
    }' "$AA/R.txt" $(awk -v p="$pkg" '$1==p {print $2}' "$AA/lib-rtxt.txt")
done
echo "android-prep: $(grep -c . "$AA/main-aars.txt") AARs linked, $(cut -d' ' -f1 "$AA/lib-rtxt.txt" | sort -u | wc -l) library R classes" >&2
