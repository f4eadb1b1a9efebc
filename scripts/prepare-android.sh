#!/bin/bash
# Build step the Android Gradle plugin would do: puts the classes of the AAR dependencies on the
# class path and makes R and the resource package with Debian's aapt.
# Usage: prepare-android.sh <build dir> <framework-res.apk>
set -e
T="$1"; FRAMEWORK="$2"; ROOT="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x" "$T/generated-sources/r"
# AARs only the tests use (androidx.test): their classes go to the test class path
for aar in "$T"/aars-test/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] && continue
    (cd "$T/test-classes" && jar xf "$aar" classes.jar && jar xf classes.jar && rm -f classes.jar META-INF/MANIFEST.MF)
done
pkgs=(); resdirs=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar); dir="$T/aar-x/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$j" ] && (cd "$T/classes" && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 reads no AAPT2-only syntax, nor attributes newer than its framework (API 29)
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
                -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
                -e 's#\s*android:lStar="[^"]*"##g' \
                -e '/<attr name="android:lStar"\s*\/>/d' \
                -e '/<item name="android:lStar">/d' {} +
            rm -rf "$dir"/res/*-v3[0-9]*
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
        touch "$dir/.done"
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resdirs+=(-S "$dir/res"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" \
    "${resdirs[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
    -F "$T/resources.ap_"
# The android:lStar lines were dropped above, yet androidx.core reads ColorStateListItem_android_lStar:
# point it at the library's own lStar, which the same code reads when android:lStar is absent.
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
    's#^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' {} +
# The compile leaves androidx/cardview/R.java out (src/main/java holds a copy with fixed ids that
# don't match this resource table), so the generated one is compiled onto the class path here.
javac -nowarn -d "$T/classes" "$T/generated-sources/r/androidx/cardview/R.java"
