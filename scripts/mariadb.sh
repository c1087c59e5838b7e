#!/usr/bin/env bash
# Installs Debian's MariaDB server when absent (as root), starts it when it is not running, and
# makes the database and user that the MySQL storage test uses: miniatures / miniatures / miniatures.
set -e
if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
	mkdir -p /run/mysqld
	chown mysql:mysql /run/mysqld
	service mariadb start >/dev/null 2>&1 || (setsid mysqld_safe >/dev/null 2>&1 < /dev/null &)
	for i in $(seq 1 60); do
		mariadb-admin ping --silent >/dev/null 2>&1 && break
		sleep 1
	done
fi
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS miniatures;
CREATE USER IF NOT EXISTS 'miniatures'@'localhost' IDENTIFIED BY 'miniatures';
CREATE USER IF NOT EXISTS 'miniatures'@'127.0.0.1' IDENTIFIED BY 'miniatures';
GRANT ALL ON miniatures.* TO 'miniatures'@'localhost';
GRANT ALL ON miniatures.* TO 'miniatures'@'127.0.0.1';
SQL
echo "MariaDB is running: database miniatures, user miniatures"
