package com.dordavo.octane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The SSH server started here is a stand-in for the reader: a local Apache MINA SSHD server on
 * localhost port 22, the port SshRShellSocket uses, that runs each command it is sent.
 */
class SshRShellSocketTest {

    static SshServer reader;

    @BeforeAll
    static void startReader() throws Exception {
        reader = SshServer.setUpDefaultServer();
        reader.setHost("localhost");
        reader.setPort(22);
        reader.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        reader.setPasswordAuthenticator((user, password, session) -> "root".equals(user) && "dordavo".equals(password));
        reader.setCommandFactory(ProcessShellCommandFactory.INSTANCE);
        reader.start();
    }

    @AfterAll
    static void stopReader() throws Exception {
        reader.stop(true);
    }

    @Test
    void sendsCommandsAndReturnsTheirOutput() throws Exception {
        RShellSocket shell = new SshRShellSocket("localhost", "root", "dordavo", 5000);
        assertFalse(shell.isConnected());
        shell.Connect();
        assertTrue(shell.isConnected());
        assertEquals("first\r\n", shell.Send("echo first"));
        assertEquals("second line\r\n", shell.Send("echo second line"));
        shell.Close();
        assertFalse(shell.isConnected());
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        RShellSocket shell = new SshRShellSocket("localhost", "root", "wrong", 5000);
        assertThrows(OctaneSdkException.class, shell::Connect);
        assertFalse(shell.isConnected());
    }
}
