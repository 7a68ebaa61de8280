package unnamed;

import java.io.IOException;
import java.io.OutputStream;

class LzwEncoder {
   private int width;
   private int height;
   private byte[] pixels;
   private int minCodeSize;
   private int remaining;
   private int readPos;
   int clearCode;
   int endCode;
   int codeSize;
   int accumCount;
   int maxBits = 12;
   int maxCode;
   int maxTableSize;
   int[] hashKeys;
   int[] hashCodes;
   int hashSize;
   int nextCode;
   boolean clearFlag;
   int bitBuffer;
   int bitCount;
   int[] bitMasks;
   byte[] accumBuffer;
   int initCodeSize;

   LzwEncoder(int width, int height, byte[] pixels, int colorDepth) {
      this.maxTableSize = 4096;
      this.hashKeys = new int[5003];
      this.hashCodes = new int[5003];
      this.hashSize = 5003;
      this.nextCode = 0;
      this.clearFlag = false;
      this.bitBuffer = 0;
      this.bitCount = 0;
      this.bitMasks = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, '\uffff'};
      this.accumBuffer = new byte[256];
      this.width = width;
      this.height = height;
      this.pixels = pixels;
      this.minCodeSize = Math.max(2, colorDepth);
   }

   void writeByte(byte value, OutputStream out) throws IOException {
      this.accumBuffer[this.accumCount++] = value;
      if(this.accumCount >= 254) {
         this.flushBlock(out);
      }

   }

   void reset(OutputStream out) throws IOException {
      this.clearHashTable(this.hashSize);
      this.nextCode = this.clearCode + 2;
      this.clearFlag = true;
      this.writeCode(this.clearCode, out);
   }

   void clearHashTable(int size) {
      for(int i = 0; i < size; ++i) {
         this.hashKeys[i] = -1;
      }

   }

   void encode(int initBits, OutputStream out) throws IOException {
      this.initCodeSize = initBits;
      this.clearFlag = false;
      this.codeSize = this.initCodeSize;
      this.maxCode = this.maskFor(this.codeSize);
      this.clearCode = '\u0001' << initBits - 1;
      this.endCode = this.clearCode + 1;
      this.nextCode = this.clearCode + 2;
      this.accumCount = 0;
      int prefix = this.nextPixel();
      int shiftBits = 0;

      for(int size = this.hashSize; size < 65536; size *= 2) {
         ++shiftBits;
      }

      int hashShift = 8 - shiftBits;
      int tableSize = this.hashSize;
      this.clearHashTable(tableSize);
      this.writeCode(this.clearCode, out);

      int pixel;
      outer:
      while((pixel = this.nextPixel()) != -1) {
         int key = (pixel << this.maxBits) + prefix;
         int index = pixel << hashShift ^ prefix;
         if(this.hashKeys[index] == key) {
            prefix = this.hashCodes[index];
            continue;
         }

         if(this.hashKeys[index] >= 0) {
            // probe further slots on a hash collision
            int step = tableSize - index;
            if(index == 0) {
               step = 1;
            }

            do {
               if((index -= step) < 0) {
                  index += tableSize;
               }

               if(this.hashKeys[index] == key) {
                  prefix = this.hashCodes[index];
                  continue outer;
               }
            } while(this.hashKeys[index] >= 0);
         }

         this.writeCode(prefix, out);
         prefix = pixel;
         if(this.nextCode < this.maxTableSize) {
            this.hashCodes[index] = this.nextCode++;
            this.hashKeys[index] = key;
         } else {
            this.reset(out);
         }
      }

      this.writeCode(prefix, out);
      this.writeCode(this.endCode, out);
   }

   void writeHeader(OutputStream out) throws IOException {
      out.write(this.minCodeSize);
      this.remaining = this.width * this.height;
      this.readPos = 0;
      this.encode(this.minCodeSize + 1, out);
      out.write(0);
   }

   void flushBlock(OutputStream out) throws IOException {
      if(this.accumCount > 0) {
         out.write(this.accumCount);
         out.write(this.accumBuffer, 0, this.accumCount);
         this.accumCount = 0;
      }

   }

   final int maskFor(int bits) {
      return (1 << bits) - 1;
   }

   private int nextPixel() {
      if(this.remaining == 0) {
         return -1;
      } else {
         --this.remaining;
         byte value = this.pixels[this.readPos++];
         return value & 255;
      }
   }

   void writeCode(int code, OutputStream out) throws IOException {
      this.bitBuffer &= this.bitMasks[this.bitCount];
      if(this.bitCount > 0) {
         this.bitBuffer |= code << this.bitCount;
      } else {
         this.bitBuffer = code;
      }

      for(this.bitCount += this.codeSize; this.bitCount >= 8; this.bitCount -= 8) {
         this.writeByte((byte)(this.bitBuffer & 255), out);
         this.bitBuffer >>= 8;
      }

      if(this.nextCode > this.maxCode || this.clearFlag) {
         if(this.clearFlag) {
            this.maxCode = this.maskFor(this.codeSize = this.initCodeSize);
            this.clearFlag = false;
         } else {
            ++this.codeSize;
            if(this.codeSize == this.maxBits) {
               this.maxCode = this.maxTableSize;
            } else {
               this.maxCode = this.maskFor(this.codeSize);
            }
         }
      }

      if(code == this.endCode) {
         while(this.bitCount > 0) {
            this.writeByte((byte)(this.bitBuffer & 255), out);
            this.bitBuffer >>= 8;
            this.bitCount -= 8;
         }

         this.flushBlock(out);
      }

   }
}
