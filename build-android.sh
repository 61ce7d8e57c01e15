#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin):
#   generate-sources:    build-android.sh BASEDIR TARGETDIR APP_PACKAGE              (stage sources, AARs, aapt)
#   generate-resources:  build-android.sh BASEDIR TARGETDIR APP_PACKAGE after-kapt   (right after kapt)
# Needs: unzip, aapt + /usr/share/android-framework-res/framework-res.apk (apt: aapt android-framework-res)
set -euo pipefail
base=$1 target=$2 pkg=$3 mode=${4:-}
fw=/usr/share/android-framework-res/framework-res.apk
out=$target/android gen=$target/generated-sources/aapt
# 0. Main sources are compiled from a STAGED tree of symlinks, $stage (the pom's <sourceDirectory>):
#    src/main/kotlin + src/main/java + stubs/devices (stand-ins of the devices' SDKs), minus the files matched by build/excluded-sources.txt (one glob per line,
#    relative to BASEDIR, '*' also matches '/', '#' comments). Java files named like Hilt/Dagger/Room output (source
#    copies of an earlier build's generated code, $gen_re) are kept OUT of the tree while kapt runs, so that the
#    processors do not see them (else kapt fails: "duplicate class", "[Hilt] Type <error> not present"), and are
#    linked in by the after-kapt call, which deletes kapt's output for the same relative paths: the copies win.
stage=$target/src-staged hidden=$target/src-staged.hidden kapt_out=$target/generated-sources/kapt/compile
gen_re='(^|/)(hilt_aggregated_deps|dagger/hilt/internal)/.*[.]java$|(^|/)(Hilt_|HiltWrapper_|Dagger)[^/]*[.]java$'
gen_re+='|_(HiltModules|HiltComponents|GeneratedInjector|ComponentTreeDeps|MembersInjector|Impl|LazyMapKey|[A-Za-z0-9]*Factory)(_[^/]*)?[.]java$'
dir='' batch=()
flush() { if [ ${#batch[@]} -gt 0 ]; then mkdir -p "$dir"; ln -s -t "$dir" "${batch[@]}"; fi; batch=(); }
link() { local d=$stage; [[ $1 == */* ]] && d=$stage/${1%/*}; [ "$d" = "$dir" ] || { flush; dir=$d; }; batch+=("$2"); }
if [ "$mode" = after-kapt ]; then
  while IFS= read -r f; do link "${f#"$base"/src/main/*/}" "$f"; done < "$hidden"; flush
  dropped=0
  if [ -d "$kapt_out" ]; then
    while IFS= read -r rel; do                                # kapt output that also exists as a source file
      if [ -e "$stage/$rel" ]; then rm "$kapt_out/$rel"; dropped=$((dropped + 1)); echo "  source copy wins: $rel"; fi
    done < <(cd "$kapt_out" && find . -type f -name '*.java' | sed 's#^\./##' | LC_ALL=C sort)
  fi
  echo "build-android.sh after-kapt: $(wc -l < "$hidden") source copies linked in, $dropped kapt files dropped," \
    "$(find "$kapt_out" -type f -name '*.java' 2>/dev/null | wc -l) kapt files kept"
  exit 0
fi
rm -rf "$stage"; mkdir -p "$stage"; : > "$hidden"
excl=() nx=0
if [ -f "$base/build/excluded-sources.txt" ]; then
  while IFS= read -r l; do l=${l%%#*}; l=${l%"${l##*[![:space:]]}"}; [ -n "$l" ] && excl+=("$l"); done \
    < "$base/build/excluded-sources.txt"
fi
for root in "$base/src/main/kotlin" "$base/src/main/java" "$base/stubs/devices"; do
  [ -d "$root" ] || continue
  while IFS= read -r f; do
    rel=${f#"$root"/} skip=''
    for p in "${excl[@]}"; do if [[ ${f#"$base"/} == $p ]]; then skip=1; break; fi; done
    if [ -n "$skip" ]; then nx=$((nx + 1)); echo "  excluded: ${f#"$base"/}"
    elif [[ $rel =~ $gen_re ]]; then echo "$f" >> "$hidden"
    else link "$rel" "$f"; fi
  done < <(find "$root" -type f \( -name '*.kt' -o -name '*.java' \) | LC_ALL=C sort)
  flush
done
echo "build-android.sh: staged $(find "$stage" -type l | wc -l) sources, $nx excluded," \
  "$(wc -l < "$hidden") generated-code copies hidden from kapt"
# target/classes is rebuilt from scratch every time: AAR classes are unzipped into it and kapt (whose <output> is
# moved away so that it sees them) must not see stale app classes (Dagger/Hilt would skip generating them).
rm -rf "$out" "$gen" "$target/classes" "$target/test-classes"
mkdir -p "$out/aar" "$gen" "$target/classes" "$target/test-classes"

# 1. Explode every AAR (lists written by maven-dependency-plugin:build-classpath).
#    classes.jar (+ libs/*.jar) -> target/classes (main scope) or target/test-classes (test-only AARs).
tr ':' '\n' < "$target/aars-main.txt" | sed '/^$/d' | sort -u > "$out/main.lst"
tr ':' '\n' < "$target/aars-test.txt" | sed '/^$/d' | sort -u > "$out/all.lst"
res_args=() pkgs=()
while read -r aar; do
  d=$out/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  dest=$target/test-classes
  if grep -qxF "$aar" "$out/main.lst"; then dest=$target/classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax -> aapt1: <id name="x"/>  =>  <item type="id" name="x"/>
    # android:lStar is API 31, framework-res.apk is API 29: use a local float attr named android_lStar so the
    # R.styleable.*_android_lStar field androidx.core reads still exists (value simply never set).
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  # library has resources -> it needs its own R class (aapt --extra-packages; ids are the app's final ones)
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done < "$out/all.lst"

# 2. Test manifest = app manifest + <application> children of test-only AARs (e.g. ui-test-manifest's
#    ComponentActivity, androidx.test's bootstrap activities). Main AAR manifests are NOT merged.
#    Robolectric registers activities from the manifest compiled INTO the resource apk, so aapt gets this one
#    (aapt1 insists on the file name AndroidManifest.xml).
for aar in $(comm -13 "$out/main.lst" "$out/all.lst"); do
  awk '/<application/ { if ($0 !~ /\/>/) f = 1; next } /<\/application>/ { f = 0 } f' \
    "$out/aar/$(basename "$aar" .aar)/AndroidManifest.xml"
done | sed "s/\${applicationId}/$pkg/g" > "$out/test-components.xml"
awk -v extra="$out/test-components.xml" '/<\/application>/ { while ((getline l < extra) > 0) print l } { print }' \
  "$base/src/main/AndroidManifest.xml" > "$out/AndroidManifest.xml"

# 3. aapt (v1): app res first (wins), AAR res dirs as overlays (--auto-add-overlay); R.java for the app and for
#    every library package with resources (each gets all ids, valid 0x7f ones); resource apk for Robolectric.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$out/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$fw" --min-sdk-version 24 --target-sdk-version 35 \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" -F "$out/resources.ap_"
# the app's own R is src/main/java/com/garrotra/kiosk/R.java (res/values/public.xml pins its ids): drop aapt's copy
rm -f "$gen/${pkg//.//}/R.java"

# 4. What AGP writes for Robolectric (binary resources): merged manifest, resource apk, package.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
echo "build-android.sh: $(wc -l < "$out/all.lst") AARs, ${#pkgs[@]} R packages, $(find "$gen" -name R.java | wc -l) R.java"
