#!/usr/bin/env bash
# Resource step of the Maven build: the classes of the unpacked AARs into the output folders (test libraries into
# test-classes), the app's and the AARs' assets merged, R.java for the app and for each library package, the
# resource apk that Robolectric loads, and the test_config.properties that points Robolectric at it.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
assets=$target/merged-assets
rm -rf "$gen" "$assets" && mkdir -p "$gen" "$assets" "$target/test-classes/com/android/tools"
cp -r src/main/assets/. "$assets"
args=() packages=()
mkdir -p "$target/classes" "$target/test-classes"
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  case $aar in */androidx.test-*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  if [ ! "$aar" -nt "$file" ]; then
    rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    [ -f "$aar/classes.jar" ] && (cd "$out" && jar xf "$aar/classes.jar")
    # Debian's aapt is aapt1: it reads <item type="id"> only, no format on the platform's attributes, and no
    # layout reference to an id that the file declares further down.
    [ -d "$aar/res/values" ] && sed -i -E 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g;
      s/<attr format="[a-z|]*" name="(android:[^"]*)"/<attr name="\1"/g' "$aar"/res/values*/*.xml
    [ -d "$aar/res/layout" ] && sed -i 's/"@id\//"@+id\//g' "$aar"/res/layout*/*.xml
  fi
  [ -d "$aar/res" ] && args+=(-S "$aar/res")
  [ -d "$aar/assets" ] && cp -r "$aar/assets/." "$assets"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# Library packages whose R this project's code names, though no AAR of theirs is linked.
packages+=(com.hb.logger com.hb.videoplayermanager com.hb.videoeditor com.hb.pindigitview app.recycler.adapter)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -A "$assets" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.selvarel.notes
PROPS
