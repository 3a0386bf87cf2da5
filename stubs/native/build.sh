#!/bin/bash
# Builds the stand-in JNI libraries (stubs/native/*.c) with gcc for this machine into
# target/native/lib<name>.so. $1: the JDK home (Maven passes ${java.home}).
set -e
cd "$(dirname "$0")/../.."
J=${1:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
for c in stubs/native/*.c; do
  gcc -shared -fPIC -O2 -Wall -Wno-unused-parameter -I"$J/include" -I"$J/include/linux" \
    -o target/native/lib$(basename "$c" .c).so "$c"
done
