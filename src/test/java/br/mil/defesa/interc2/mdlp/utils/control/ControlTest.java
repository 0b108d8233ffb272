/*
 * Starts the gRPC control server on a free port with functions that return fixed results. It
 * checks that a second init throws ControlException, and that a plaintext blocking client gets
 * exactly those results from start and stop.
 */
package br.mil.defesa.interc2.mdlp.utils.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.Empty;

import grpc.MDLPCtrlGrpc;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.net.ServerSocket;

import org.junit.Test;

public class ControlTest {

	@Test(timeout = 20000)
	public void startAndStopCommandsReachTheControlFunctions() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket closes at the end of the block so
		// the control server can bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		ControlFunctions functions = new ControlFunctions() {
			public boolean start() {
				return true;
			}

			public boolean stop() {
				return false;
			}
		};
		Control.init(port, functions);
		assertThrows(ControlException.class, () -> Control.init(port, functions));

		ManagedChannel channel = ManagedChannelBuilder.forAddress("127.0.0.1", port).usePlaintext().build();
		try {
			MDLPCtrlGrpc.MDLPCtrlBlockingStub control = MDLPCtrlGrpc.newBlockingStub(channel);
			// start returns true and stop returns false, so each result shows which function
			// answered.
			assertTrue(control.start(Empty.getDefaultInstance()).getResult());
			assertFalse(control.stop(Empty.getDefaultInstance()).getResult());
		} finally {
			channel.shutdownNow();
		}
	}
}
