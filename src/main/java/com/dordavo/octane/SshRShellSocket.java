/*
 * Runs shell commands on a remote host over SSH through JSch. The constructor only stores
 * connection details, Connect opens a password session on port 22, and each Send opens a fresh
 * exec channel on that session and collects its output. Close disconnects the session. Send before
 * Connect returns an empty string rather than failing.
 */
package com.dordavo.octane;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class SshRShellSocket implements RShellSocket {
    private static final int SSH_PORT_NUMBER = 22;

    private JSch _jsch;
    private Session _session;
    private String _address;
    private String _username;
    private String _password;
    private int _receiveTimeout;

    public SshRShellSocket (String address, String username, String password, int timeoutMs) throws OctaneSdkException {
        _jsch = new JSch();
        _address = address;
        _username = username;
        _password = password;
        _receiveTimeout = timeoutMs;
    }

    @Override
    public boolean isConnected() {
        return (_session != null && _session.isConnected());
    }

    @Override
    public void Connect() throws OctaneSdkException {
        try {
            // The host key must already be listed there: with strict checking set below, an
            // unknown or changed key makes connect throw, which surfaces as OctaneSdkException.
            _jsch.setKnownHosts("~/.ssh/known_hosts");
            _session = _jsch.getSession(_username, _address, SSH_PORT_NUMBER);
            _session.setPassword(_password);

            Properties config = new Properties();
            config.put("StrictHostKeyChecking", "yes");
            _session.setConfig(config);

            _session.connect();
        } catch (JSchException e) {
            throw new OctaneSdkException ("Cannot open RShell because the socket connection failed.");
        }
    }

    @Override
    public String Send(String cmd) throws OctaneSdkException {
        String reply = "";
        if (_session != null) {
            ChannelExec channel = null;
            try {
                channel = (ChannelExec) _session.openChannel("exec");
                // The stream is taken before connect so that output the command writes at once is
                // captured.
                InputStream in = channel.getInputStream();
                channel.setCommand(cmd);
                // _receiveTimeout bounds only this channel connect, not the read loop below.
                channel.connect(_receiveTimeout);

                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();

                String line;
                // Reads until the command closes its output, ending each line with CRLF, so remote
                // "a\nb" becomes "a\r\nb\r\n".
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\r\n");
                }

                channel.disconnect();
                reply = sb.toString();
            } catch (Exception ex) {
                // Any failure, including a read error, disconnects the channel before being
                // rethrown as OctaneSdkException.
                if (channel != null) {
                    channel.disconnect();
                }
                throw new OctaneSdkException ("There was an error sending the RShell command");
            }
        }

        return reply;
    }

    @Override
    public void Close ()  throws OctaneSdkException {
        if (_session != null) {
            _session.disconnect();
        }
    }
}
