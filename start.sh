#!/bin/sh
# Builds the plug-in (tests skipped) and starts the Eclipse workbench with it, in the Debugger
# perspective. Needs a display (Xvfb will do) and GTK 3.
cd "$(dirname "$0")" || exit 1
mvn -B -q package -DskipTests || exit 1
cd target || exit 1
B=plugins/org.apache.batik.css
mkdir -p $B/META-INF cfg
cat > $B/META-INF/MANIFEST.MF <<EOM
Bundle-ManifestVersion: 2
Bundle-SymbolicName: org.apache.batik.css
Bundle-Version: 1.19.0
Bundle-ClassPath: $(cd $B && ls *.jar | paste -sd, -)
Export-Package: org.apache.batik.css.parser,org.w3c.css.sac;version=1.3.0,org.w3c.css.sac.helpers;version=1.3.0
EOM
# the Debugger perspective first; Start Debug's progress dialog shown, not sent to the background
printf '%s\n' org.eclipse.ui/defaultPerspectiveId=com.selnelor.debugger.perspectrives.Perspective \
    org.eclipse.ui.workbench/RUN_IN_BACKGROUND=false > cfg/custom.ini
cat > cfg/config.ini <<EOM
osgi.framework=file:$(echo $PWD/plugins/org.eclipse.osgi-*.jar)
osgi.bundles=$(ls plugins | grep -v '^org.eclipse.osgi-\|launcher' | sed -E 's/^(org.eclipse.equinox.common|org.apache.felix.scr)-.*/&@2:start/;s/^org.eclipse.core.runtime-.*/&@start/' | paste -sd, -)
eclipse.pluginCustomization=$PWD/cfg/custom.ini
EOM
exec java -jar plugins/org.eclipse.equinox.launcher-*.jar -configuration cfg -data ws -application org.eclipse.ui.ide.workbench -consoleLog "$@"
