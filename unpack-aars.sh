#!/bin/sh
# Run by Maven in generate-sources, after maven-dependency-plugin has copied the AARs to
# target/dependency/<scope>: puts each AAR's classes into target/classes (test scope:
# target/test-classes) and makes R for the app and for every library with Debian's aapt.
set -e
cd target
res="-S ../src/main/res"
packages=""
for aar in dependency/*/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    case "$aar" in dependency/test/*) out=test-classes ;; *) out=classes ;; esac
    mkdir -p $out
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out
    [ $out = classes ] && [ -d "$dir/res" ] || continue
    # aapt v1 does not know the <id name="..."/> shorthand.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M ../src/main/AndroidManifest.xml $res --extra-packages "${packages#:}" \
    -J generated-sources/r -F resources.ap_
