#!/bin/bash
# Host setup: prepares this machine as the appliance before a start or a test run. Each step is
# skipped when it is already done.
set -e
here="$(dirname "$(readlink -f "$0")")"

# The system journal, which the log jobs read.
if ! pgrep -x systemd-journal >/dev/null && [ -x /lib/systemd/systemd-journald ]; then
  mkdir -p /run/systemd/journal /var/log/journal
  (/lib/systemd/systemd-journald >/dev/null 2>&1 &)
fi

# tuned runs from the appliance's boot.
"$here/bin/systemctl" is-active --quiet tuned || "$here/bin/systemctl" start tuned

# The RAID calls run "sudo arcconf", and sudo keeps to its secure_path.
[ -e /usr/local/sbin/arcconf ] || ln -s "$here/bin/arcconf" /usr/local/sbin/arcconf

# The folder whose files the full log download takes in.
mkdir -p /usr/local/juststore/log

# XFS project quota's files.
[ -e /etc/projects ] || touch /etc/projects
[ -e /etc/projid ] || touch /etc/projid

# The appliance's smb.conf holds only its [global] section; Debian's stock one also has
# [homes], [printers] and [print$], which are no share points of the appliance.
if [ ! -e /etc/samba/smb.conf ] || grep -q '^\[printers\]' /etc/samba/smb.conf; then
  mkdir -p /etc/samba
  cat > /etc/samba/smb.conf <<'CONF'
[global]
workgroup = WORKGROUP
server string = JustStore
security = user
map to guest = Bad User
passdb backend = tdbsam
CONF
fi

# The directories that VALID_ROOTS names.
roots="${VALID_ROOTS:-$(sed -n 's/^VALID_ROOTS=//p' "$here/../src/main/resources/profile-prod.properties")}"
IFS=: read -ra dirs <<< "$roots"
for dir in "${dirs[@]}"; do [ -z "$dir" ] || mkdir -p "$dir"; done

# The iconik storage gateway's settings.
if [ ! -e /opt/cantemo/iconik_storage_gateway/config.ini ]; then
  mkdir -p /opt/cantemo/iconik_storage_gateway
  cat > /opt/cantemo/iconik_storage_gateway/config.ini <<'CONF'
[main]
app-id = 
storage-id = 
iconik-url = 
auth-token = 
sleep-time = 10
max-transcoding-jobs = 2
log-filename = /var/log/iconik_storage_gateway.log
log-use-colors = false
CONF
  touch /var/log/iconik_storage_gateway.log
fi
