#!/bin/bash
# 停止 stubs/start.sh 启动的替身服务器和 SMTP 收信（按 pid 文件）
cd "$(dirname "$0")/run" 2>/dev/null || exit 0
for f in stubs.pid smtp.pid; do
    [ -f $f ] || continue
    pid=$(cat $f)
    if kill "$pid" 2>/dev/null; then
        for i in $(seq 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.25; done
        echo "stopped ${f%.pid} (pid $pid)"
    fi
    rm -f $f
done
