#!/usr/bin/env bash
# Build helper, run by Maven in the initialize phase with the local repository as $1. Maven puts
# no AAR on a class path, so this unpacks the libraries of the `androidx` profile (and the AARs
# Robolectric brings) into target/classes and writes each AAR's R class, one id a name as in an app.
set -e
repo=$1 out=target/classes r=target/r
[ target/androidx.done -nt pom.xml ] && exit 0
mkdir -p $out $r
mvn -B -q -Pandroidx -Dmaven.repo.local="$repo" \
  org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree -DoutputFile=target/tree.txt
grep -o '[-a-z0-9_.]*:[-a-zA-Z0-9_.]*:[a-z]*:[^:]*:[a-z]*' target/tree.txt | grep -v '^org\.jetbrains\.kotlin:' |
  awk -F: '$3 == "aar" || $5 == "compile" || $5 == "runtime"' | sort -t: -k1,2 -k4V |
  awk -F: '{ v[$1 ":" $2] = $4 } END { for (k in v) print k ":" v[k] }' |
while IFS=: read -r g a v; do
  base=$repo/${g//.//}/$a/$v/$a-$v
  grep -qs '<packaging>aar' $base.pom && t=aar || t=jar
  [ -f $base.$t ] || mvn -B -q -Dmaven.repo.local="$repo" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:get \
    -Dartifact=$g:$a:$v:$t -Dtransitive=false
  if [ $t = jar ]; then unzip -qo $base.jar -d $out; continue; fi
  unzip -p $base.aar classes.jar > $r/classes.jar 2>/dev/null && unzip -qo $r/classes.jar -d $out || true
  pkg=$(unzip -p $base.aar AndroidManifest.xml | grep -o 'package="[^"]*"' | cut -d'"' -f2)
  mkdir -p $r/$pkg && unzip -p $base.aar R.txt > $r/$pkg/R.txt 2>/dev/null || rm -r $r/$pkg
done
rm -f $r/classes.jar
awk 'function flush() { if (src) { print "package " pkg ";\npublic final class R {" > src
    for (t in body) print "  public static final class " t " {\n" body[t] "  }" > src
    print "}" > src; close(src); split("", body) } }
  FNR == 1 { flush(); src = FILENAME; sub(/txt$/, "java", src)
    pkg = FILENAME; sub(/\/R.txt$/, "", pkg); sub(/.*\//, "", pkg) }
  { v = $4; if ($2 != "styleable") { k = $2 " " $3; if (!(k in id)) id[k] = sprintf("0x%x", 2130706433 + n++); v = id[k] }
    else for (i = 5; i <= NF; i++) v = v " " $i
    body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n" }
  END { flush() }' $r/*/R.txt
javac -nowarn -d $out $r/*/R.java
touch target/androidx.done
