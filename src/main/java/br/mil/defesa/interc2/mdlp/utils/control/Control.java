/*
 * Starts one gRPC control server per process and sends its start and stop calls to caller-supplied
 * ControlFunctions. init creates the singleton, stores the port and callbacks, starts the server
 * and registers a JVM shutdown hook that closes it. getInstance works only after a successful
 * init, and blockUntilShutdown then waits on the server. Each RPC reads the callbacks from the
 * shared singleton and answers with one Result holding the callback's boolean.
 */
package br.mil.defesa.interc2.mdlp.utils.control;

import com.google.protobuf.Empty;

import grpc.MDLPCtrlGrpc;
import grpc.Result;

import io.grpc.Server;
import io.grpc.ServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public class Control {

    private static Control instance = null;
    private static final Logger logger = Logger.getLogger(Control.class.getName());
    private Server server;
    private ControlFunctions controlFunctions;
    private int port;

    private Control(){}

    /**
     * Class-level synchronization keeps two concurrent callers from both passing the null check
     * and starting two servers.
     */
    public synchronized static void init(int port, ControlFunctions controlFunctions) throws ControlException {
        if(instance != null) throw new ControlException("Control already initiated");

        instance = new Control();

        instance.port = port;
        instance.controlFunctions = controlFunctions;

        try{
            instance.server = ServerBuilder.forPort(instance.port).addService(new ControlImpl()).build().start();
        } catch(IOException e){
            // Resetting the singleton lets init be retried after the server failed to start, for
            // example on a port already in use.
            instance = null;
            throw new ControlException(e);
        }

        logger.info("Server started, listening on " + port);
        // The hook runs at JVM exit and, through close, waits up to 30 seconds for running calls
        // to finish.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                System.err.println("Fechando servidor gRPC");

                try {
                    instance.close();
                } catch (InterruptedException e) {
                    e.printStackTrace(System.err);
                }

                System.err.println("Servidor gRPC fechado");
            }
        });
    }

    public void blockUntilShutdown() throws ControlException {
        if (server != null) {
            try{
                server.awaitTermination();
            } catch(InterruptedException e){
                throw new ControlException(e);
            }

        }
    }

    public static Control getInstance() throws ControlException{
        if(instance == null) throw new ControlException("Cant get instance");
        return instance;
    }

    private synchronized void close() throws InterruptedException {
        if (server != null) {
            server.shutdown().awaitTermination(30, TimeUnit.SECONDS);
        }
        // Clearing the reference turns a repeated close or a later blockUntilShutdown into a
        // no-op.
        server = null;
    }

    private static class ControlImpl extends  MDLPCtrlGrpc.MDLPCtrlImplBase{
        @Override
        public void start(Empty req, StreamObserver<Result> responseObserver) {
            // This service is only constructed inside init, after instance and controlFunctions
            // are set, so this lookup sees them.
            Result result = Result.newBuilder().setResult(Control.instance.controlFunctions.start()).build();

            responseObserver.onNext(result);
            responseObserver.onCompleted();
        }

        @Override
        public void stop(Empty req, StreamObserver<Result> responseObserver) {
            Result result = Result.newBuilder().setResult(Control.instance.controlFunctions.stop()).build();

            responseObserver.onNext(result);
            responseObserver.onCompleted();
        }
    }
}
