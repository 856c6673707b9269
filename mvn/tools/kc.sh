#!/bin/bash
# Fast Kotlin type-check of staged sources, used by fixpoint.py (needs one Maven build for its jars).
# usage: kc.sh PROJECT_DIR OUT_DIR [extra source dirs...]; compiles PROJECT/target-stage (staged) sources.
# Class path: PROJECT/target-fix/cp.txt (written by fixpoint.py) + PROJECT/mvn/android-libs/target/classes
set -e
P=$1; OUT=$2; shift 2
R=~/.m2/repository/org/jetbrains
KCP=$R/kotlin/kotlin-compiler-embeddable/2.4.21/kotlin-compiler-embeddable-2.4.21.jar:$R/kotlin/kotlin-stdlib/2.4.21/kotlin-stdlib-2.4.21.jar:$R/kotlin/kotlin-script-runtime/2.4.21/kotlin-script-runtime-2.4.21.jar:$R/kotlin/kotlin-daemon-embeddable/2.4.21/kotlin-daemon-embeddable-2.4.21.jar:$R/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$R/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar
KR=$(ls $R/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar | tail -1); KCP=$KCP:$KR; KCP=$KCP:/root/.m2/repository/org/jetbrains/annotations/26.0.2-1/annotations-26.0.2-1.jar
CPF=$P/target-fix/cp.txt
CP=$(tr ':' '\n' < $CPF | grep -v '\.aar$' | tr '\n' ':')$P/mvn/android-libs/target/classes
rm -rf $OUT; mkdir -p $OUT
java -Xmx6g -cp $KCP org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
  -Xplugin=$R/kotlin/kotlin-serialization-compiler-plugin-embeddable/2.4.21/kotlin-serialization-compiler-plugin-embeddable-2.4.21.jar \
  -Xnullability-annotations=@android.annotation:warn -nowarn -cp "$CP" -d $OUT "$@" 2>&1 | grep -E '^(error|e:|exception)|: error:' > $OUT.kerr || true
echo "kotlin errors: $(wc -l < $OUT.kerr)"
