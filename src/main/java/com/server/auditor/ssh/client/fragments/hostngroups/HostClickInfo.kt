package com.server.auditor.ssh.client.fragments.hostngroups

/** What a click on a host row tells beyond its position; host selection needs none. */
class HostClickInfo
