#!/bin/sh
# Builds the native stand-ins, lib<name>.so from each <name>.c beside this script, into the directory
# given as the first argument (put that directory on java.library.path). Needs gcc and a JDK.
set -e
out=${1:?usage: build.sh OUTPUT_DIR}
here=$(cd "$(dirname "$0")" && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
for c in "$here"/*.c; do
	gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$(basename "$c" .c).so" "$c" -lpthread
done
