#!/usr/bin/env bash
# Stand-in for a serial null-modem cable, which these machines lack: the two ends of a socat pty
# pair, shown to jSerialComm as the machine's only two serial ports (SerialSender takes the first,
# SerialReceiver the second). Runs the command it is given inside that setting, in a private mount
# namespace (needs root), and exits with the command's status. Nothing is written under /dev.
# Use: bash stubs/null-modem.sh COMMAND [ARG...]
set -u
if [ -z "${NULL_MODEM_INSIDE:-}" ]; then
	exec env NULL_MODEM_INSIDE=1 unshare -m --propagation private bash "$0" "$@"
fi
dir=$(mktemp -d)
mount -t tmpfs tmpfs /sys/class/tty
socat "PTY,link=$dir/ttyA,raw,echo=0" "PTY,link=$dir/ttyB,raw,echo=0" &
socat_pid=$!
for _ in $(seq 50); do
	[ -e "$dir/ttyA" ] && [ -e "$dir/ttyB" ] && break
	sleep 0.1
done
for end in ttyA ttyB; do
	mkdir -p "/sys/class/tty/$end/device/driver"
	: > "/sys/class/tty/$end/dev"
	# jSerialComm takes DEVNAME relative to /dev
	echo "DEVNAME=..$dir/$end" > "/sys/class/tty/$end/uevent"
done
"$@"
status=$?
kill "$socat_pid"
rm -rf "$dir"
exit $status
