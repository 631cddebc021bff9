#!/usr/bin/env bash
# Builds the plug-in and starts PowerNukkit with it in server/plugins/, bound to 127.0.0.1.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:copy-dependencies -DincludeScope=provided
mkdir -p server/plugins
cp target/WorldEdit-1.0.0.jar server/plugins/
cd server
[ -f nukkit.yml ] || printf 'settings:\n  language: eng\n' > nukkit.yml
mkdir -p plugins/bStats
[ -f plugins/bStats/config.yml ] || echo 'enabled: false' > plugins/bStats/config.yml
[ -f server.properties ] || printf 'server-ip=127.0.0.1\ndisable-auto-bug-report=on\n' > server.properties
exec java --add-opens java.base/java.lang=ALL-UNNAMED -cp "../target/dependency/*" cn.nukkit.Nukkit
