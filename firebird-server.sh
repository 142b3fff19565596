#!/usr/bin/env bash
# Installs (when missing), configures and starts a local Firebird 3.0 server with its gbak,
# sets SYSDBA's password to masterkey and creates the examples' empty database.
# Run as root; safe to run again.
set -eu

CONF=/etc/firebird/3.0/firebird.conf
DB=/var/lib/firebird/3.0/data/backend.fdb

if ! command -v gbak >/dev/null || [ ! -x /usr/sbin/fbguard ]; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y firebird3.0-server firebird3.0-utils
fi

# Jaybird 2.1.6 knows only the legacy login and no wire encryption
for setting in "AuthServer = Srp, Legacy_Auth" "UserManager = Srp, Legacy_UserManager" "WireCrypt = Enabled"; do
	grep -qxF "$setting" "$CONF" || { sed -i "/^${setting%% *} *=/d" "$CONF"; echo "$setting" >> "$CONF"; }
done

if ! pidof fbguard >/dev/null; then
	# embedded access to the security database while no server holds it
	for plugin in Srp Legacy_UserManager; do
		echo "create or alter user sysdba password 'masterkey' using plugin $plugin;" |
			isql-fb -q -user SYSDBA security.db
	done
	mkdir -p /run/firebird3.0
	chown firebird:firebird /run/firebird3.0 /var/lib/firebird/3.0/system/*
	su -s /bin/sh firebird -c "/usr/sbin/fbguard -daemon -forever"
fi

for i in $(seq 1 60); do
	(exec 3<>/dev/tcp/localhost/3050) 2>/dev/null && break
	[ "$i" = 60 ] && { echo "Firebird does not answer on localhost:3050" >&2; exit 1; }
	sleep 1
done

if [ ! -f "$DB" ]; then
	echo "create database 'localhost:$DB' user 'SYSDBA' password 'masterkey';" | isql-fb -q
fi
echo "Firebird 3.0 is running on localhost:3050; example database $DB"
