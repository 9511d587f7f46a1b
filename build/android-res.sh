#!/bin/bash
# Unzips the AARs that copy-dependencies put in target/aar, puts their classes in target/classes,
# and runs aapt over src/main/res and each AAR's res/: R.java for every package, resources.ap_,
# and the test_config.properties through which Robolectric finds them.
set -euo pipefail
base=$1 target=$2
aar=$target/aar gen=$target/generated-sources/r
mkdir -p "$target/classes" "$gen" "$target/test-classes/com/android/tools"
res_args=() packages=()
for f in "$aar"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes"
    if [ -d "$d/res" ]; then
      # aapt 1 refuses <id name="x"/>, formats on android: attrs in a declare-styleable, and "@id/ forward refs.
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
      find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$d/res" ]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
manifest=$base/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$manifest" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=solvevex.app.dell.serviceapp
PROPS
