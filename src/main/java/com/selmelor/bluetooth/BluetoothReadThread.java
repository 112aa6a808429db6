package com.selmelor.bluetooth;

import java.io.IOException;

import com.selmelor.state.AppState;

/**
 * Reads bytes from the Bluetooth stream, sends queued requests while idle, and extracts
 * checksummed frames from the receive buffer.
 */
class BluetoothReadThread extends Thread
{
  final BTClient btClient;

  BluetoothReadThread(BTClient client)
  {
    this.btClient = client;
  }

  public void run() {
    try {
      while (true) {
        // Poll until data arrives, sending queued requests meanwhile
        while (this.btClient.inputStream.available() == 0)
        {
          // Busy-waits with no sleep while disconnected or idle.
          if (!AppState.deviceConnected) {
            continue;
          }
          if (AppState.registerList.size() > 0) {
            // sendNext marks that the previous reply finished, so only one request is
            // outstanding at a time.
            if (this.btClient.sendNext) {
              this.btClient.processQueue();

              if (this.btClient.ready) {
                BTClient.attempts = 0;
              }

              this.btClient.ready = false;
              this.btClient.sendNext = false;
              this.btClient.notifyScreen(0);
            }
            continue;
          }
          if (this.btClient.ready) {
            this.btClient.currentType = '*';
            this.btClient.lastType = '*';
          }
        }

        do {
          // Clearing running, as CancelHandler does, ends the thread once the next data arrives.
          if (!BTClient.running) {
            AppState.readingData = false;
            interrupt();
            return;
          }

          if (!AppState.deviceConnected) {
            BTClient.messageHandler.sendMessage(BTClient.messageHandler.obtainMessage());
          }
          int len = this.btClient.inputStream.read(this.btClient.chunkBuffer);
          int i = 0;
          while (i < len) {
            // Bytes beyond readBuffer's capacity are dropped silently.
            if (this.btClient.bufferedLength < this.btClient.readBuffer.length) {
              this.btClient.readBuffer[this.btClient.bufferedLength] = this.btClient.chunkBuffer[i];
              this.btClient.bufferedLength += 1;
            }
            i++;
          }
        }
        while (this.btClient.inputStream.available() != 0);

        // Frames start with 0x02, byte 1 holds the checksum and byte 3 the payload length
        // Eight bytes is the smallest frame: header plus a zero-length payload.
        while (this.btClient.bufferedLength >= 8)
        {
          this.btClient.droppedCount = 0;
          int i = 0;

          // Skips to the next 0x02 start byte, shifting the buffer so the frame begins at index 0.
          while ((i < this.btClient.bufferedLength) && (this.btClient.readBuffer[i] != 2)) {
            i++;
          }
          int j;
          if (i > 0) {
            for (j = 0; j < this.btClient.bufferedLength - i; j++) {
              this.btClient.readBuffer[j] = this.btClient.readBuffer[(j + i)];
            }
            this.btClient.bufferedLength -= i;

            if (this.btClient.bufferedLength < 0) {
              this.btClient.bufferedLength = 0;
            }
          }
          int payloadLength = this.btClient.readBuffer[3] & 0xFF;

          // A length that cannot fit is not waited for; it falls through as invalid and the start
          // byte is discarded.
          boolean fitsBuffer = payloadLength + 8 <= this.btClient.readBuffer.length;

          if (fitsBuffer && (this.btClient.bufferedLength < payloadLength + 8)) {
            break;
          }
          boolean validFrame = false;
          if (fitsBuffer) {
            byte checksum = 2;
            // The sum runs from 2 through byte payloadLength+7 with the first byte counted as 2; byte
            // 1 must equal 256 minus that sum modulo 256. Example: if the summed bytes total 0x30
            // with start 2, the total is 0x32 and byte 1 must be 0xCE.
            for (j = 2; j < payloadLength + 8; j++) {
              checksum = (byte)((checksum + this.btClient.readBuffer[j]) % 256);
            }
            validFrame = this.btClient.readBuffer[1] == (byte)(256 - checksum);
          }

          if (validFrame) {
            BTClient.attempts = 0;
            this.btClient.currentType = '*';

            if (AppState.registerList.size() > 0) {
              this.btClient.currentType = AppState.registerList.get(0).getType();
            }

            // Byte 9 selects the handler; other values are accepted without dispatch but still
            // complete the request.
            switch (this.btClient.readBuffer[9]) {
            case 0:
              this.btClient.handleEvent(this.btClient.readBuffer, payloadLength);
              break;
            case 1:
              this.btClient.handleResponse(this.btClient.readBuffer, payloadLength);
            }

            this.btClient.ready = true;
            this.btClient.sendNext = true;
            this.btClient.lastType = this.btClient.currentType;

            // A valid frame answers the oldest queued request, so that request is dropped.
            if (AppState.registerList.size() > 0) {
              AppState.registerList.remove(0);
            }

            for (j = 0; j < this.btClient.bufferedLength - payloadLength - 8; j++)
              this.btClient.readBuffer[j] = this.btClient.readBuffer[(j + payloadLength + 8)];
            this.btClient.bufferedLength = (this.btClient.bufferedLength - payloadLength - 8);
          }
          else
          {
            // On a bad frame only the start byte is dropped, so resyncing continues from the next
            // 0x02.
            for (j = 0; j < this.btClient.bufferedLength - 1; j++) {
              this.btClient.readBuffer[j] = this.btClient.readBuffer[(j + 1)];
            }
            this.btClient.bufferedLength -= 1;
          }

          if (this.btClient.bufferedLength < 0) {
            this.btClient.bufferedLength = 0;
          }
        }
      }
    }
    catch (IOException e) {
      e.printStackTrace();

      interrupt();

      // After the app closed the socket itself (quit or reconnect) it is already disconnected.
      if (BTClient.running) {
        BTClient.disconnect();
      }
    }
  }
}
