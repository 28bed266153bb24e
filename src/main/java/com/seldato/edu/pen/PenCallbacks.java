/*
 * Manages one classic Bluetooth RFCOMM link for the pen with up to three worker threads:
 * AcceptThread waits for an incoming connection, ConnectThread dials a chosen device, and
 * ConnectedThread reads from the established socket. Whichever side gets a socket first hands it
 * to manageConnectedSocket, which cancels the other threads, starts the reader and sends message 1
 * to the handler. Received bytes reach the PenCallback listener in exact-length chunks, and write
 * sends only while the state is STATE_CONNECTED. The thread fields and state are changed under
 * this object's monitor. After a failed dial or a lost link, a worker that was not cancelled calls
 * start() to go back to listening.
 */
package com.seldato.edu.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class PenCallbacks {
	/**
	 * Service name registered together with SPP_UUID when AcceptThread opens its server socket.
	 */
	private static final String SERVICE_NAME = "BTPEN";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); 
	/**
	 * Connection states, switched on by AcceptThread and by the activity; the state starts at
	 * STATE_NONE.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;
	
	/**
	 * Receives empty messages: 1 when connected, 2 when a link is lost, 3 when a dial fails.
	 */
	private Handler handler = null;  
	/**
	 * Called on the ConnectedThread, not the UI thread, with one freshly allocated array per read.
	 */
	private PenCallback dataListener = null; 
	private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

	private BluetoothSocket pendingSocket;
	/**
	 * Each ConnectedThread constructor replaces both streams, so outputStream always belongs to
	 * the newest link.
	 */
	private InputStream inputStream;
	private OutputStream outputStream;
	private AcceptThread acceptThread;
	private ConnectThread connectThread;
	private ConnectedThread connectedThread;
	
	public PenCallbacks() {
	}

	public void setDataListener(PenCallback pdl) {
		this.dataListener = pdl;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	private int state = 0; 
	public synchronized void setState(int state) { 
		this.state = state; 
	} 
	
   public synchronized int getState() { 
	   return state; 
   }
   
   /**
    * Drops any dial and any open link, then makes sure a listener is running. The workers call it
    * after a failure, and it is idempotent for the accept side.
    */
   public synchronized void start() { 	  
	   if (connectThread != null) { 
		   connectThread.cancel(); 
		   connectThread = null; 
	   }  
	
	   if (connectedThread != null) { 
		   connectedThread.cancel(); 
		   connectedThread = null; 
	   } 
	   // An existing accept thread is kept, so repeated calls never open a second server socket.
	   if (acceptThread == null) { 
		   acceptThread = new AcceptThread(); 
		   acceptThread.start(); 
	   } 
	    setState(STATE_LISTEN); 
   } 
   
   /**
    * Starts dialing the device. The accept thread is left running, so an incoming connection can
    * still win while the state is STATE_CONNECTING.
    */
   public synchronized void connect(BluetoothDevice bluetoothDevice) {
 
       // An earlier dial is cancelled here only while the state is STATE_CONNECTING.
       if (state == STATE_CONNECTING) { 
    	   if (connectThread != null) {
               connectThread.cancel(); 
    		   connectThread = null; 
    	   } 
        }  
        if (connectedThread != null) { 
              connectedThread.cancel(); 
              connectedThread = null; 
        } 

        // Each new ConnectThread replaces pendingSocket in its constructor, before it starts.
        connectThread = new ConnectThread(bluetoothDevice); 
        connectThread.start(); 
        setState(STATE_CONNECTING);
   } 
   
   /**
    * Common hand-off for both directions. It cancels every other worker, including the calling
    * AcceptThread, whose server socket is then closed.
    */
   public synchronized void manageConnectedSocket(BluetoothSocket socket, BluetoothDevice bluetoothDevice) { 
	   if (connectThread != null) { 
	         connectThread.cancel(); 
	         connectThread = null; 
	   } 

	   if (connectedThread != null) { 
	          connectedThread.cancel(); 
	          connectedThread = null; 
	   } 
	   if (acceptThread != null) { 
	           acceptThread.cancel(); 
	           acceptThread = null; 
	   } 
	   
	   // The reader is started before the state becomes STATE_CONNECTED, and only then is the
	   // handler notified with message 1.
	   connectedThread = new ConnectedThread(socket); 
       connectedThread.start(); 
       
       setState(STATE_CONNECTED); 
       if (handler != null) {
    	   handler.sendEmptyMessage(1);
       }
   } 

   /**
    * Tears down every worker and the last dialed socket. STATE_NONE then stops a lost
    * ConnectedThread from calling start() again.
    */
   public synchronized void stop() { 
	   if (connectThread != null) { 
	       connectThread.cancel(); 
	       connectThread = null; 
	   } 

	   if (connectedThread != null) { 
	         connectedThread.cancel(); 
	         connectedThread = null; 
	   } 

	   if (acceptThread != null) { 
	         acceptThread.cancel(); 
	         acceptThread = null; 
	   } 

	   try {
		  if (pendingSocket != null) {
			  pendingSocket.close();
		  }
	  } catch (IOException e) {
		   e.printStackTrace();
	  }
       
       setState(STATE_NONE); 
   } 

   /**
    * Bytes are dropped without notice unless the state is STATE_CONNECTED.
    */
   public void write(byte[] bytes) { 
	   ConnectedThread r; 
	   // The current thread is read under the lock, but the write happens outside it, so a
	   // blocking write does not hold the monitor.
	   synchronized(this) { 
	       if (state != STATE_CONNECTED) {
	    	   return;
	       }
	       
	       r = connectedThread; 
	   } 
	         r.write(bytes); 
   } 

   /**
    * Dial failed: the state goes back to STATE_LISTEN and message 3 is sent; start() is called
    * afterwards by ConnectThread.
    */
   private void connectionFailed(BluetoothDevice bluetoothDevice) { 
	   setState(STATE_LISTEN);
       if (handler != null) {
    	   handler.sendEmptyMessage(3);
       }
   } 

   /**
    * Link lost: the state goes to STATE_LISTEN and message 2 is sent.
    */
   private void connectionLost(BluetoothDevice bluetoothDevice) { 
	   setState(STATE_LISTEN); 
       if (handler != null) {
    	   handler.sendEmptyMessage(2);
       } 
   }
   
   private class AcceptThread extends Thread { 

      private final BluetoothServerSocket serverSocket;
    	   /**
    	    * If listening fails, serverSocket stays null; accept then throws in run, and the catch
    	    * ends the loop.
    	    */
    	   public AcceptThread() { 
    	        BluetoothServerSocket BSSTemp = null; 
    	   	    try { 
    	            BSSTemp = bluetoothAdapter.listenUsingRfcommWithServiceRecord(SERVICE_NAME, SPP_UUID); 
    	        } catch (Exception e) { 
    	             System.out.println("listen() failed"); 
    	        } 
    	        serverSocket = BSSTemp; 
                   Log.e("1代蓝牙笔的连接", "获取到了Socket=============="+serverSocket);
    	   } 
    	   public void run() { 
    	   	setName("AcceptThread"); 
    	   	BluetoothSocket BSTemp = null; 
    	   	// The loop ends when the state becomes STATE_CONNECTED or when accept throws.
    	   	while (state != STATE_CONNECTED) { 
    	           try { 
    	               // Blocks until a peer connects. cancel() closes the server socket, which
    	               // makes accept throw and ends this thread.
    	               BSTemp = serverSocket.accept();
    	           }  catch (Exception e) {
                     break; 
                   }
    	                        
    	   	   if (BSTemp != null) { 
    	               // The state check and the hand-off happen under one lock, so another thread
    	               // cannot connect in between.
    	               synchronized (PenCallbacks.this) { 
    	               switch (state) { 
    	               case STATE_LISTEN: 
    	               case STATE_CONNECTING: 
    	            	// manageConnectedSocket sets STATE_CONNECTED and closes this thread's
    	            	// server socket, so the loop exits.
    	            	manageConnectedSocket(BSTemp, 
    	                         BSTemp.getRemoteDevice());
    	                          break; 
    	                  // Already connected or stopped: the incoming socket is closed and
    	                  // accepting continues.
    	                  case STATE_NONE: 
    	                 case STATE_CONNECTED: 
    	            	 try { 
    	                  	BSTemp.close(); 
    	                  } catch (IOException e) { 
                         System.out.println("Could not close unwanted socket");
                       } 
                       break; 
               } 
             } 
           } 
          } 
        }
    	   /**
    	    * Closing the server socket is what interrupts a blocked accept.
    	    */
    	   public void cancel() { 
    			try { 
                            // null when listening failed
                            if (serverSocket != null) {
                                serverSocket.close();
                            }
                     } catch (IOException e) { 
    				System.out.println("close() of server failed");
    			} 
    	   } 
   } 

   private class ConnectThread extends Thread { 

       private final BluetoothDevice device;
       // This attempt's own socket, and whether it was cancelled: a newer attempt replaces
       // pendingSocket, and a cancelled one must neither close it nor restart listening.
       private final BluetoothSocket socket;
       private volatile boolean cancelled;
          /**
           * Runs on the caller's thread inside the synchronized connect().
           */
          public ConnectThread(BluetoothDevice device) { 

          	this.device = device; 
                 BluetoothSocket BSTemp = null; 

                 try { 
                  // On failure the socket stays null; socket.connect() in run then throws, which
                  // takes the failure path.
                  BSTemp = device.createRfcommSocketToServiceRecord(SPP_UUID); 
                  } catch (IOException e) {

               System.out.println("create() failed");

             } 

            // pendingSocket is shared: each new ConnectThread replaces it, and stop() closes
            // whichever socket it holds at that moment.
            socket = BSTemp;
            pendingSocket = BSTemp;
           }  
             public void run() { 

             	setName("ConnectThread"); 
               // Discovery is stopped first, because a running discovery slows down a connection
               // attempt.
               bluetoothAdapter.cancelDiscovery(); 

            try { 
           	// Blocks until connected or failed. A close from cancel() also lands in the catch,
           	// where the cancelled flag makes it return quietly.
           	socket.connect(); 
              } catch (Exception e) { 
                        if (cancelled) {
                            return;
                        }
                        // Order matters: report the failure, close this socket, then call start(),
                        // which also cancels this thread through connectThread and resumes
                        // listening.
                        connectionFailed(device); 
                        try { 
                        	  if(socket != null) {
                            	  socket.close();
                              }
                               } catch (Exception e1) { 

                                System.out.println("unable to close() socket during connection failure");

                               } 
                               PenCallbacks.this.start(); 
                               return; 
                         }  
                         // connectThread is cleared first so that manageConnectedSocket does not
                         // cancel this thread. Its cancel() would close socket, the socket
                         // just connected.
                         synchronized (PenCallbacks.this) { 
                        	 connectThread = null; 
                      }  
                   manageConnectedSocket(socket, device); 

             } 

   	    /**
   	     * The flag is set before closing, so the exception that the close causes in run is
   	     * recognised as a cancel.
   	     */
   	    public void cancel() { 

    		cancelled = true;
    		try { 
                  if (socket!=null) { 
                	socket.close(); 
                  } 
               } catch (Exception e) { 
    	        System.out.println("close() of connect socket failed");

    		} 
   	    } 
   } 
   
	private class ConnectedThread extends Thread {
		private final BluetoothSocket socket;
		// This link's own stream, and whether it was cancelled: a newer link replaces the shared
		// streams, and a cancelled link must neither report a loss nor restart listening.
		private final InputStream input;
		private volatile boolean cancelled;

		/**
		 * If getting the streams fails, they stay null and are still published to the outer
		 * fields.
		 */
		public ConnectedThread(BluetoothSocket socket) {
			this.socket = socket;
			InputStream inputStream = null;
			OutputStream outputStream = null;
			
			try {
				inputStream = socket.getInputStream();
				outputStream = socket.getOutputStream();
			} catch (IOException e) {
			} 
			
			PenCallbacks.this.inputStream = inputStream;
			PenCallbacks.this.outputStream = outputStream;
			input = inputStream;
		}
		
		public void run() {
			  // One 1024-byte buffer is reused for every read; each chunk is copied out before the
			  // next read.
			  byte[] bytes = new byte[1024];
			  byte[] data = null;
			  int read = 0;
			  try {
				  while (true) {               
				      read = input.read(bytes);   
                 
                      // A non-positive count (end of stream) is handled like an IOException. Loss
                      // is reported and listening restarts unless the link was cancelled or the
                      // state is STATE_NONE.
                      if (read > 0) {
                         // Example: a read of 37 bytes yields a new 37-byte array, so the listener
                         // never sees bytes that later reads overwrite.
                         data = new byte[read];
                         System.arraycopy(bytes, 0, data, 0, read);
						 if (dataListener != null) {
                    		 dataListener.onDataReceived(data);
						 }
					  } else {
						  System.out.println("disconnected");
						  if (cancelled) {
						  	return;
						  }
						  connectionLost(socket.getRemoteDevice());
						  
						  if (state != STATE_NONE) {
							  System.out.println("disconnected");
							  PenCallbacks.this.start();
						  }
						  
						  break;
					  }
				  }         
			} catch (IOException e) {
				  if (cancelled) {
				  	return;
				  }
				  connectionLost(socket.getRemoteDevice());
				  
				  if (state != STATE_NONE) {
					  System.out.println("disconnected");
					  PenCallbacks.this.start();
				  }
			}
		}
		
		/**
		 * Single blocking read for callers that poll: it returns an exact-length copy, or null
		 * after end of stream or an error, handled as in run.
		 */
		public byte[] read() {
			  byte[] bytes = new byte[1024];
			  byte[] data = null;
	          int read = 0;
			  try { 
				  read = input.read(bytes);   

			        if (read > 0) {
						  data = new byte[read];
						  System.arraycopy(bytes, 0, data, 0, read);
						  return data;
					  } else {
						  System.out.println("disconnected");
						  if (cancelled) {
						  	return null;
						  }
						  connectionLost(socket.getRemoteDevice());
						  
						  if (state != STATE_NONE) {
							  System.out.println("disconnected");
							  PenCallbacks.this.start();
						  }
					  }                    
			  } catch (IOException e) {
					  if (cancelled) {
					  	return null;
					  }
					  connectionLost(socket.getRemoteDevice());
					  
					  if (state != STATE_NONE) {
						  System.out.println("disconnected");
						  PenCallbacks.this.start();
					  }
			  }
			  
			  return null;
		}
		
		/**
		 * Uses the outer outputStream, that of the newest link, and only prints failures.
		 */
		public void write(byte[] bytes){
			try{
			    outputStream.write(bytes);
            } catch (Exception e){ 
                 e.printStackTrace();
            }
		}
		
		/**
		 * Sets the flag before closing the socket, so the read that fails in run or read() is
		 * ignored.
		 */
		public void cancel(){
			cancelled = true;
			try{ 
		        socket.close();     
		        } catch (IOException e) { 

	             System.out.println("close() of connect socket failed");


		          } 
		}
	}

}
