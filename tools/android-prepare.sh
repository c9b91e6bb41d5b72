#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by exec-maven-plugin at generate-sources.
#  1. unpack each AAR that maven-dependency-plugin copied to BUILD/aar-files/{main,test}/
#     into BUILD/aar/{main,test}/<group.artifact-version>/
#  2. put each AAR's classes.jar (and libs/*.jar) onto the class path by unzipping it into
#     BUILD/classes (main AARs) or BUILD/test-classes (test-only AARs)
#  0. (first) copy the app's sources (src/main/java) that are in the build to BUILD/java-src: every file
#     but those that README.md lists between the "left-out" markers (first `path` of each line)
#  3. aapt (v1, Debian's package "aapt") over the app's res/ and every main AAR's res/:
#     R.java for the app package AND for every library package (--extra-packages) into
#     BUILD/generated-sources/r, and the resources APK BUILD/resources.ap_ for Robolectric.
#
# usage: android-prepare.sh BUILD_DIR MANIFEST APP_RES_DIR [ASSETS_DIR] [FRAMEWORK_APK] [FRAMEWORK_API] [JAVA_DIR README]
#   FRAMEWORK_APK: what aapt links against (-I); default Debian's API 29 framework-res.apk
#   FRAMEWORK_API: its API level (default 29): AAR res dirs for newer APIs (-v30, -v31...) are dropped
set -euo pipefail
build=$1 manifest=$2 appres=$3
assets=${4:-}
fw=${5:-/usr/share/android-framework-res/framework-res.apk}
fw_api=${6:-29}
javadir=${7:-} readme=${8:-}
more_r=${9:-}     # more packages (a:b:c) whose code reads an R class of its own
gen=$build/generated-sources/r
apk=$build/resources.ap_

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -e "$fw" ] || { echo "$fw not found: apt-get install -y android-framework-res" >&2; exit 1; }
if [ -d "$fw" ]; then
  # a directory holding resources.arsc + AndroidManifest.xml unpacked from an android-all jar
  # (aapt v1 can't open android-all jars themselves: zip64): pack them into a small APK
  small=$build/framework-res-$fw_api.apk
  if [ ! -f "$small" ] || [ "$fw/resources.arsc" -nt "$small" ]; then
    rm -f "$small"
    jar --create --no-manifest -0 --file "$small" -C "$fw" resources.arsc -C "$fw" AndroidManifest.xml
  fi
  fw=$small
fi

# --- 0: the sources in the build -------------------------------------------------------------
if [ -n "$javadir" ]; then
  src=$build/java-src
  left=$build/left-out.txt
  sed -n '/BEGIN left-out/,/END left-out/p' "$readme" | { grep -o '`src/main/java/[^`]*`' || true; } \
    | tr -d '`' | sed 's#^src/main/java/##' | sort -u > "$left"
  mkdir -p "$src"
  # copy them (with their times), then drop what is left out or no longer exists
  (cd "$javadir" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$build/all-sources.txt"
  comm -23 "$build/all-sources.txt" "$left" > "$build/in-build.txt"
  tar -C "$javadir" -cf - -T "$build/in-build.txt" | tar -C "$src" -xf -
  (cd "$src" && find . -type f | sed 's#^\./##' | sort) | comm -23 - "$build/in-build.txt" \
    | (cd "$src" && xargs -r rm -f)
fi

# AAR res/ is written for aapt2 and a newer framework; rewrite what aapt v1 + API 29 reject.
fix_res_for_aapt1() {
  [ -d "$1" ] || return 0
  # (a) res dirs for APIs above the framework linked against (values-v31, ... on API 29) may
  #     use framework resources it lacks; drop them (on sdk 35 the app uses the other res)
  local dir v
  for dir in "$1"/*-v[0-9]*; do
    [ -d "$dir" ] || continue
    v=$(basename "$dir" | { grep -oE -- '-v[0-9]+($|-)' || true; } | tr -dc 0-9)
    if [ -n "$v" ] && [ "$v" -gt "$fw_api" ]; then rm -rf "$dir"; fi
  done
  # (b) <id name=".."/> is aapt2 shorthand for <item type="id" name=".."/>
  # (c) aapt v1 takes format="..." on an android: attr inside declare-styleable as a redefinition
  # (d) aapt2 accepts a fraction (30%) in <dimen>; aapt v1 wants an <item format="fraction">
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # (e) aapt2 allows an @id/ reference before the @+id/ that defines it; aapt v1 doesn't
  find "$1" -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
  # (f) <macro name="m">value</macro> + @macro/m (aapt2 only, Material >= 1.9): inline them
  if grep -rqs '<macro ' "$1"; then
    local macros=$1/../macros.txt
    find "$1" -path '*/values*/*.xml' -print0 | xargs -0 perl -0777 -ne \
      'while (/<macro name="([^"]+)">\s*(.*?)\s*<\/macro>/gs) { print "$1\t$2\n" }' > "$macros"
    find "$1" -name '*.xml' -print0 | MACROS=$macros xargs -0 perl -0777 -i -pe '
      BEGIN { local $/ = "\n"; open my $h, "<", $ENV{MACROS} or die; while (<$h>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v }
              for (1..5) { for my $k (keys %m) { $m{$k} =~ s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge } } }
      s/[ \t]*<macro name="[^"]+">.*?<\/macro>[ \t]*\n?//gs;
      s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge;'
  fi
}

# --- 1 + 2: unpack AARs, classes onto the class path -------------------------------------
for scope in main test; do
  classes=$build/classes; [ $scope = test ] && classes=$build/test-classes
  mkdir -p "$build/aar/$scope" "$classes"
  for f in "$build/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$build/aar/$scope/$(basename "$f" .aar)
    overwrite=-n                      # classes already there: only restore missing files
    if [ ! -e "$d/.unpacked" ] || [ "$f" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" -d "$d"
      fix_res_for_aapt1 "$d/res"
      # libraries built on the old support library: their classes refer to AndroidX instead
      case $(basename "$d") in
        io.github.scwang90.refresh-layout-kernel-*|com.alibaba.arouter-api-*)
          java -cp "$(ls "$build"/tools/*.jar | paste -sd:)" "$(dirname "$0")/Jetify.java" "$d/classes.jar" "$d/classes-x.jar"
          mv "$d/classes-x.jar" "$d/classes.jar" ;;
      esac
      touch "$d/.unpacked"
      overwrite=-o
    fi
    # classes.jar and libs/*.jar, META-INF included (*.kotlin_module files matter to kotlinc)
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q $overwrite "$j" -d "$classes"; fi
    done
  done
done

# ARouter's annotation processor looks its classes up by their support-library names
arc=$build/tools/arouter/arouter-compiler-1.5.2.jar
if [ -f "$arc" ] && ! [ -e "$arc.jetified" ]; then
  java -cp "$(ls "$build"/tools/*.jar | paste -sd:)" "$(dirname "$0")/Jetify.java" "$arc" "$arc.x"
  mv "$arc.x" "$arc"; touch "$arc.jetified"
fi

# --- 3: aapt ---------------------------------------------------------------------------------
pkg_of() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
app_pkg=$(pkg_of "$manifest")

# -S order matters: with aapt v1 the first -S wins when a resource is defined twice, so the
# app's res comes first; later -S dirs are overlays (--auto-add-overlay adds what's new there).
res_args=(-S "$appres")
pkgs=()
for d in "$build"/aar/main/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # a library needs an R class if it has resources or an R.txt with symbols
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    p=$(pkg_of "$d/AndroidManifest.xml")
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" ${more_r//:/ } | sort -u | paste -sd: -)

asset_args=()
[ -n "$assets" ] && [ -d "$assets" ] && asset_args=(-A "$assets")

rm -rf "$gen" "$apk"
mkdir -p "$gen"
cmd=(aapt package -f -m --auto-add-overlay
  -M "$manifest" -I "$fw"
  "${res_args[@]}" "${asset_args[@]}"
  -J "$gen" --extra-packages "$extra"
  -F "$apk")
# quiet on success (mvn -q stays quiet); the full command line on failure
"${cmd[@]}" || { echo "aapt failed: ${cmd[*]}" >&2; exit 1; }
# aapt v1 writes a javadoc comment per field: ~2 MB of R.java per package. Dropping the
# comments shrinks the sources ~5x and speeds up kotlinc and javac.
find "$gen" -name R.java -print0 | xargs -0 -r perl -0pi -e 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g'
