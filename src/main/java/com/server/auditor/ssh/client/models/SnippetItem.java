package com.server.auditor.ssh.client.models;

/** A snippet as the snippet-sharing screen lists it. */
public class SnippetItem {
}
