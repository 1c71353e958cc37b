#!/bin/bash
# 启动本机替身服务器（stubs/Stubs.java：HTTP 80 / HTTPS 443）和 SMTP 收信（aiosmtpd，localhost:2525，存到 Maildir stubs/run/mail）。
# 用法：stubs/start.sh        启动（已在运行的部分不动）
#       stubs/start.sh stop   停止（同 stubs/stop.sh）
set -e
cd "$(dirname "$0")/.."
[ "$1" = stop ] && exec stubs/stop.sh

RUN=stubs/run
PASS=changeit
NAMES="www.xd0.com oss.wordbank.example graph.qq.com pay.example up.qiniup.com upload.qiniup.com licence.wc-cms.example data.zz.baidu.com oss.wc-cms.example wc-cms.oss.wc-cms.example localhost"
mkdir -p $RUN

# pid 文件里的进程还活着（不算僵尸）
running() { [ -f "$1" ] && ps -o stat= -p "$(cat "$1")" 2>/dev/null | grep -qv '^Z'; }

# 自签证书（SAN 含全部替身主机名）和只含该证书的信任库
if [ ! -f $RUN/stubs.p12 ]; then
    SAN=$(for n in $NAMES; do printf 'dns:%s,' "$n"; done)
    rm -f $RUN/stubs.crt $RUN/truststore.p12
    keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=wc-cms stand-in servers" \
        -ext "SAN=${SAN%,}" -storetype PKCS12 -keystore $RUN/stubs.p12 -storepass $PASS -keypass $PASS
fi
if [ ! -f $RUN/truststore.p12 ]; then
    keytool -exportcert -rfc -alias stubs -keystore $RUN/stubs.p12 -storepass $PASS -file $RUN/stubs.crt
    keytool -importcert -noprompt -alias stubs -file $RUN/stubs.crt -storetype PKCS12 -keystore $RUN/truststore.p12 -storepass $PASS
fi

# HTTP/HTTPS 替身
if running $RUN/stubs.pid; then
    echo "stubs already running (pid $(cat $RUN/stubs.pid))"
else
    setsid nohup java stubs/Stubs.java $RUN/stubs.p12 $PASS >> $RUN/stubs.log 2>&1 < /dev/null &
    echo $! > $RUN/stubs.pid
fi

# SMTP：Debian 的 python3-aiosmtpd（用系统 python，不用 pyenv）
if running $RUN/smtp.pid; then
    echo "smtp already running (pid $(cat $RUN/smtp.pid))"
else
    if ! /usr/bin/python3 -c 'import aiosmtpd' 2>/dev/null; then
        apt-get -o DPkg::Lock::Timeout=600 install -y python3-aiosmtpd
    fi
    mkdir -p $RUN/mail/cur $RUN/mail/new $RUN/mail/tmp
    setsid nohup /usr/bin/python3 -m aiosmtpd -n -l localhost:2525 -c aiosmtpd.handlers.Mailbox $RUN/mail >> $RUN/smtp.log 2>&1 < /dev/null &
    echo $! > $RUN/smtp.pid
fi

# 等端口应答
for port in 80 443 2525; do
    for i in $(seq 120); do
        (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break
        running $RUN/stubs.pid && running $RUN/smtp.pid || { echo "a stand-in exited, see $RUN/*.log" >&2; exit 1; }
        [ "$i" = 120 ] && { echo "port $port not answering, see $RUN/*.log" >&2; exit 1; }
        sleep 0.5
    done
done
echo "stubs up: http 80, https 443, smtp 2525 (truststore $RUN/truststore.p12, password $PASS)"
