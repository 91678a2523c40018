#!/usr/bin/env bash
# Unpacks the library AARs that Maven copied to target/aars, puts their classes on the class path,
# links the app's and the libraries' resources with Debian's aapt into R classes and a resource
# package, and writes the file through which Robolectric finds them.
set -euo pipefail
target=$1
framework=$2
root=$(cd "$target/.." && pwd)
aars=$target/aars
out=$target/aar
stamp=$out/.stamp
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

if [ ! -f "$stamp" ] || [ -n "$(find "$aars" "$root/pom.xml" -newer "$stamp" -print -quit)" ]; then
  rm -rf "$out"; mkdir -p "$out"
  for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$name" in androidx.test.*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 does not take three forms that these AARs use.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
        s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;
        s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:[^"]*")/$1$2/g;' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
  done
  touch "$stamp"
fi

args=(package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework"
      -S "$root/src/main/res" -J "$target/generated-sources/r" -F "$target/resources.ap_")
extra=miveren.hlibs
for dir in "$out"/*/; do
  case "$dir" in */androidx.test.*) continue ;; esac
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    extra=$extra:$pkg
  fi
done
aapt "${args[@]}" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=vn.vsys.pos_machine
PROPS
