#!/usr/bin/env bash
# Prepares an Android module for a plain JVM build (see ../shared/BUILD.md of the project):
# unpacks the AAR dependencies into the class folders, runs Debian's aapt over the app's and
# the AARs' resources, writes R for the app and one R per library package, and writes the
# test_config.properties through which Robolectric finds the manifest and the resources.
# Usage: android-prepare.sh <module dir> <app package>
set -euo pipefail
MOD=$(cd "$1" && pwd)
PKG=$2
T=$MOD/target
A=$T/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/aapt
mkdir -p "$A/aars" "$T/classes" "$T/test-classes" "$GEN"

unpack() {  # $1 zip, $2 destination
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

into_classes() {  # $1 unpacked aar, $2 class folder
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    unpack "$j" "$2"
    rm -f "$2/META-INF/MANIFEST.MF"
  done
}

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }

RES_ARGS=()
runtime=$(split "$A/aars-runtime.txt")
for aar in $runtime; do
  d=$A/aars/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unpack "$aar" "$d"
    if [ -d "$d/res" ]; then  # what aapt v1 rejects in library resources
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  into_classes "$d" "$T/classes"
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
done
for aar in $(split "$A/aars-test.txt"); do
  case " $runtime " in *" $aar "*) continue ;; esac
  d=$A/aars/$(basename "$aar" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unpack "$aar" "$d"; }
  into_classes "$d" "$T/test-classes"
done

# the app's resources, with navigation graphs compiled as xml (aapt v1 has no navigation type)
rm -rf "$A/res" && cp -r "$MOD/src/main/res" "$A/res"
for nav in "$A"/res/navigation*; do
  [ -d "$nav" ] && mv "$nav" "$A/res/xml${nav##*/navigation}"
done
{ grep -rl '@navigation/' "$A/res" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
{ grep -rl '"@id/' "$A/res" --include='*.xml' || true; } | { grep -v '/values' || true; } | xargs -r sed -i 's#"@id/#"@+id/#g'

ASSETS=()
[ -d "$MOD/src/main/assets" ] && ASSETS=(-A "$MOD/src/main/assets")
rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MOD/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" -S "$A/res" "${RES_ARGS[@]}" "${ASSETS[@]}" --custom-package "$PKG" \
  -J "$GEN" --output-text-symbols "$A" -F "$A/resources.ap_"

# one R per library package, holding that library's symbols with the app's ids
rm -rf "$A/rsyms" && mkdir -p "$A/rsyms"
for aar in $runtime; do
  d=$A/aars/$(basename "$aar" .aar)
  lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -z "$lib" ] || [ "$lib" = "$PKG" ] && continue
  if [ -f "$d/R.txt" ]; then
    awk 'NR==FNR { line[$2" "$3] = $0; next } ($2" "$3) in line { print line[$2" "$3] }' \
      "$A/R.txt" "$d/R.txt" >> "$A/rsyms/$lib"
  else
    cat "$A/R.txt" >> "$A/rsyms/$lib"
  fi
done
for f in "$A"/rsyms/*; do
  [ -f "$f" ] || continue
  lib=${f##*/}
  mkdir -p "$GEN/${lib//.//}"
  sort -u -k2,2 -k3,3 "$f" | awk -v pkg="$lib" '
    BEGIN { print "package " pkg ";\npublic final class R {" }
    $2 != type { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
    { value = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
      if ($1 == "int[]") print "    public static final int[] " $3 " = " value ";"
      else print "    public static final int " $3 " = " value ";" }
    END { if (type != "") print "  }"; print "}" }' > "$GEN/${lib//.//}/R.java"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MOD/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$PKG
EOF
