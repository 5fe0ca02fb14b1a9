#!/bin/sh
# Packages each sample theme folder here into a theme file (.mx: an APK holding only resources)
# for the stand-in theme store. Run by Maven in generate-resources:
#   sh stubs/themes/build.sh <framework-res.apk> <output dir>
set -e
framework="$1"
out="$2"
here="$(cd "$(dirname "$0")" && pwd)"
mkdir -p "$out"
for dir in "$here"/*/; do
    name="$(basename "$dir")"
    aapt package -f -M "$dir/AndroidManifest.xml" -S "$dir/res" -I "$framework" -F "$out/$name.mx"
done
