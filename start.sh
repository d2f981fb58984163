#!/usr/bin/env bash
# The start: builds the mod with the stand-in host, then runs the stand-in game with the mixin agent (see README).
set -e
cd "$(dirname "$0")"
mvn -q -B process-classes </dev/null
exec java -javaagent:target/project-souls-1.0.0-agent.jar -cp "target/classes:$(cat target/classpath.txt)" net.minecraft.server.Main "$@"
