#!/usr/bin/env bash
# The start: the stand-in client with the mod loaded, in the game directory run/, reading console actions from standard input.
# Build first (README).
set -e
cd "$(dirname "$0")"
mkdir -p run
cd run
exec "${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25-jdk-* | head -n 1)}/bin/java" -javaagent:../target/lib/stubs-1.0.0.jar \
	-cp '../target/classes:../target/lib/*' net.minecraft.client.main.Main
