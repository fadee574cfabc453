#!/bin/sh
# Run by Maven in generate-sources. Unpacks the AARs that dependency:copy-dependencies left in
# target/aar (main ones into target/classes, test-only ones into target/test-classes) and compiles
# the app's resources with theirs through Debian's aapt: R sources and target/resources.ap_.
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
res=""
pkgs=""
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/unpacked/$name
    case $aar in
        */test/*) [ -f "$t/aar/main/$name.aar" ] && continue; out=$t/test-classes ;;
        *) out=$t/classes ;;
    esac
    rm -rf "$dir"
    mkdir -p "$dir" "$out"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$out" && jar xf "$j")
    done
    [ "$out" = "$t/classes" ] || continue
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        # aapt 1 wants <item type="id"/> where some AARs write the short <id name="x"/>
        sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
        res="$res -S $dir/res"
    fi
done
mkdir -p "$t/generated-sources/r"
cd "$root"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "${pkgs#:}" -F "$t/resources.ap_"
