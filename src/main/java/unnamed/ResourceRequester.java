/*
 * Fetches archive files over a SocketStream and hands each verified response to the Archive2 that
 * asked for it. A request is keyed by (type << 16) + id and moves through the tables in order.
 * Unsent urgent requests wait in urgentRequests, and unsent low-priority ones wait in requestQueue
 * and allRequests. pumpRequests writes them out, parks them in pendingRequests or
 * lowPriorityRequests, then reads the 8-byte header and 512-byte blocks, XOR-decodes them, checks
 * the CRC and calls storeEntryE. The attach methods swap in a new stream and put every unanswered
 * request back into the send queues. Handlers registered by the addHandler methods get their entry
 * from the response keyed 255/255. One static method updates an actor's appearance values.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

import net.runelite.rs.api.RSJagNetThread;

/**
 * Holds all download state in instance fields, so calls are expected from one thread. Once a
 * failure has nulled the stream, an attach method must supply a new one before pumpRequests can
 * make progress again.
 */
public class ResourceRequester implements RSJagNetThread {
  /**
   * Urgent requests not yet written to the stream; pumpRequests drains this table first and moves
   * each entry into pendingRequests.
   */
  NodeHashTable2 urgentRequests;

  /**
   * Low-priority requests not yet sent, looked up by key; the same nodes are held in send order by
   * requestQueue.
   */
  NodeHashTable2 allRequests;

  /**
   * Urgent requests already written and waiting for data; a response header's key is looked up
   * here before lowPriorityRequests.
   */
  NodeHashTable2 pendingRequests;

  /**
   * Low-priority requests already written and waiting for data.
   */
  NodeHashTable2 lowPriorityRequests;

  /**
   * Send order for low-priority requests; pumpRequests takes entries from its front with
   * pollFirst.
   */
  DualNodeQueue requestQueue;

  /**
   * Null while disconnected; every IOException path closes this stream and sets it to null.
   */
  SocketStream stream;

  /**
   * Grows by the time between pumps and drops to 0 whenever bytes arrive; past 30000 the pump
   * treats the link as dead.
   */
  int idleTicks = 0;
  long lastTickTime;
  /**
   * Collects a response header, or the marker byte before a block, across calls when the stream
   * delivers only part of it.
   */
  Buffer headerBuffer;

  /**
   * Request whose response is being received; null between responses, which makes the next bytes
   * read as a fresh 8-byte header.
   */
  NetFileRequest activeRequest;
  /**
   * True when activeRequest was found in pendingRequests, and so picks which counter is adjusted
   * when the response completes.
   */
  boolean activeUrgent;
  /**
   * Receives the compression byte, the size and then the payload; its position is how many payload
   * bytes are in so far.
   */
  Buffer activeBuffer;

  /**
   * Read position inside the current 512-byte block; zero means a marker byte is due before more
   * payload.
   */
  int activeOffset;

  CRC32 crc;

  /**
   * Changes alongside queued low-priority requests. pendingCount tracks sent urgent ones,
   * readyCount sent low-priority ones and urgentCount queued urgent ones. pumpRequests compares
   * these with 0 and 200.
   */
  int prefetchCount;
  int pendingCount;
  int readyCount;
  int urgentCount;
  /**
   * Changed each time a response fails its CRC and set back to 0 by the next good response.
   */
  public int failureCount;
  /**
   * One slot per sortNum (0 to 255). Each registered archive is given its entry when the 255/255
   * response completes.
   */
  Archive2[] handlers;
  /**
   * The finished 255/255 response; once set, new handlers read their entry from it at once instead
   * of queuing a request.
   */
  Buffer batchBuffer;
  /**
   * With lowerBound, keeps the addHandler ordering rule between ready archives without flag and
   * all other archives.
   */
  int upperBound;
  int lowerBound;
  /** Key XORed over every byte read from the stream; zero when unused. */
  byte xorKey;
  /**
   * Changed on every stream failure and set to 0 by the next good response.
   */
  public int errorCount;
  public static final int MAX_IDLE_TICKS = 5000;
  static final int URGENT_OPCODE = 2;
  static final int NORMAL_OPCODE = 0;
  static final int HEADER_LENGTH = 4;

  /**
   * Registers archive for slot sortNum. sortNum is checked against the slots used so far, and the
   * method throws when a ready archive without flag would not sit above every other archive's
   * slot, or another archive would not sit below every such ready slot; the matching bound is then
   * tightened. If the batch index has already arrived, the entry is delivered now. Otherwise an
   * urgent request for group 255 is queued and the handler is stored for the pump to serve later.
   */
  void addHandler(Archive2 archive, int sortNum) {
    if (!archive.ready || archive.flag) {
      if (sortNum >= ((this.upperBound * -542213403))) {
        throw new RuntimeException("");
      }

      if (sortNum > (this.lowerBound * 1159083227)) {
        this.lowerBound = (-6903981 * sortNum);
      }
    } else {
      if (sortNum <= (this.lowerBound * 1159083227)) {
        throw new RuntimeException("");
      }

      if (sortNum < (this.upperBound * -542213403)) {
        this.upperBound = 279032557 * sortNum;
      }
    }

    if (null != this.batchBuffer) {
      deliverBatchEntry(archive, sortNum, -1902622701);
    } else {
      // enqueueRequest drops a key already queued or in flight, so registering many handlers still
      // sends only one batch request.
      enqueueRequest(null, -1173900363 * ColorKind.DEFAULT.index, 255, 0, (byte) 0, true, 2045916041);
      this.handlers[sortNum] = archive;
    }
  }

  /**
   * Replaces the stream, for example after a failure. It sends the status packet, clears
   * partial-read state and moves every unanswered request back to be sent again. Data received for
   * the old stream is dropped because activeRequest and both buffer positions are reset. The loops
   * end only when pendingRequests and then lowPriorityRequests return no first node.
   */
  public void attachStream(SocketStream s, boolean urgent) {
    if (this.stream != null) {
      try {
        this.stream.close((byte) 82);
      } catch (Exception ignored) {
        ;
      }

      this.stream = null;
    }

    // sendHeader writes to the new stream and sets it back to null if the write fails.
    this.stream = s;
    this.sendHeader(urgent, 588284188);
    // Without this reset, leftover header bytes from the old connection would be parsed as the
    // start of the new one.
    this.headerBuffer.position = 0;
    this.activeRequest = null;
    this.activeBuffer = null;
    this.activeOffset = 0;

    while (true) {
      // Urgent requests that were sent but never answered return to urgentRequests, to be sent
      // first again.
      NetFileRequest entry = (NetFileRequest) this.pendingRequests.firstNode();
      if (null == entry) {
        while (true) {
          // Sent low-priority requests go back through requestQueue and allRequests, and their
          // counters are adjusted to match.
          entry = (NetFileRequest) this.lowPriorityRequests.firstNode();
          if (null == entry) {
            // With a nonzero key set after a CRC failure, a four-byte packet is sent: opcode 4,
            // the key byte and a zero short. Bytes read after that are XORed with the same key.
            if (this.xorKey != 0) {
              try {
                Buffer loginBuffer = new Buffer(4);
                loginBuffer.writeByte(4, -1041806081);
                loginBuffer.writeByte(this.xorKey, -1041806081);
                loginBuffer.writeShort(0, 671431301);
                this.stream.write(loginBuffer.data, 0, 4, 1364608830);
              } catch (IOException e) {
                try {
                  this.stream.close((byte) -97);
                } catch (Exception ignored) {
                  ;
                }

                this.errorCount -= 762408971;
                this.stream = null;
              }
            }

            // Restarting idle time and the clock means the first pump on the new stream measures
            // from here, not from the old link.
            this.idleTicks = 0;
            this.lastTickTime = Interpolation.getAdjustedTimeMillis(2073075266) * -7250675392081858345L;
            return;
          }

          this.requestQueue.unlink(entry);
          this.allRequests.insertNode(entry, entry.key);
          this.prefetchCount -= 2078766451;
          this.readyCount -= -741985727;
        }
      }

      this.urgentRequests.insertNode(entry, entry.key);
      this.urgentCount += 1809752901;
      this.pendingCount -= -20999231;
    }
  }

  /**
   * Gives a progress figure for the response being read. It is the active buffer's position scaled
   * and divided by the payload length (buffer length minus sizeHint), plus one. A key other than
   * the active one returns 0. Example: type 3, id 7 gives key (3 << 16) + 7 = 196615, which must
   * equal activeRequest.key.
   */
  int countRequestProgress(int fileType, int fileId) {
    if (null != this.activeRequest && (fileType << 16) + fileId == this.activeRequest.key) {
      return (int)(132887593 * this.activeBuffer.position / (this.activeBuffer.data.length - this.activeRequest.sizeHint) + 1L);
    } else {
      return 0;
    }
  }

  /**
   * Does the same steps as attachStream, with extra exits chosen by check. It reports any
   * RuntimeException through ExceptionWrapper.wrap with its own tag.
   */
  public void attachStreamChecked(SocketStream s, boolean urgent, int check) {
    try {
      if (this.stream != null) {
        if (check >= 2035252497) {
          throw new IllegalStateException();
        }

        try {
          this.stream.close((byte) 19);
        } catch (Exception ignored) {
          ;
        }

        this.stream = null;
      }

      this.stream = s;
      this.sendHeader(urgent, 1726015303);
      this.headerBuffer.position = 0;
      this.activeRequest = null;
      this.activeBuffer = null;
      this.activeOffset = 0;

      while (true) {
        NetFileRequest entry = (NetFileRequest) this.pendingRequests.firstNode();
        if (null == entry) {
          if (check >= 2035252497) {
            return;
          }

          while (true) {
            entry = (NetFileRequest) this.lowPriorityRequests.firstNode();
            if (null == entry) {
              if (check >= 2035252497) {
                throw new IllegalStateException();
              }

              if (this.xorKey != 0) {
                if (check >= 2035252497) {
                  return;
                }

                try {
                  Buffer loginBuffer = new Buffer(4);
                  loginBuffer.writeByte(4, -1041806081);
                  loginBuffer.writeByte(this.xorKey, -1041806081);
                  loginBuffer.writeShort(0, 1197092552);
                  this.stream.write(loginBuffer.data, 0, 4, 1364608830);
                } catch (IOException e) {
                  try {
                    this.stream.close((byte) 47);
                  } catch (Exception ignored) {
                    ;
                  }

                  this.errorCount -= 762408971;
                  this.stream = null;
                }
              }

              this.idleTicks = 0;
              this.lastTickTime = Interpolation.getAdjustedTimeMillis(1662354423) * -7250675392081858345L;
              return;
            }

            this.requestQueue.unlink(entry);
            this.allRequests.insertNode(entry, entry.key);
            this.prefetchCount -= 2078766451;
            this.readyCount -= -741985727;
          }
        }

        this.urgentRequests.insertNode(entry, entry.key);
        this.urgentCount += 1809752901;
        this.pendingCount -= -20999231;
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oj.aj(" + ')');
    }
  }

  /**
   * Applies the same ordering rule and registration as addHandler. Extra returns or throws are
   * chosen by check, and runtime errors are wrapped.
   */
  void addHandlerGuarded(Archive2 archive, int sortNum, int check) {
    try {
      if (archive.ready && !archive.flag) {
        if (check <= 1570854358) {
          throw new IllegalStateException();
        }

        if (sortNum <= (this.lowerBound * 1159083227)) {
          if (check <= 1570854358) {
            return;
          }

          throw new RuntimeException("");
        }

        if (sortNum < (this.upperBound * -542213403)) {
          if (check <= 1570854358) {
            return;
          }

          this.upperBound = 279032557 * sortNum;
        }
      } else {
        if (sortNum >= (this.upperBound * -542213403)) {
          if (check <= 1570854358) {
            return;
          }

          throw new RuntimeException("");
        }

        if (sortNum > (this.lowerBound * 1159083227)) {
          this.lowerBound = -6903981 * sortNum;
        }
      }

      if (null != this.batchBuffer) {
        if (check <= 1570854358) {
          throw new IllegalStateException();
        }

        deliverBatchEntry(archive, sortNum, -1902622701);
      } else {
        enqueueRequest(null, -1173900363 * ColorKind.DEFAULT.index, 255, 0, (byte) 0, true, 444101551);
        this.handlers[sortNum] = archive;
      }

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oj.az(" + ')');
    }
  }

  /**
   * Reads the eight-byte entry for id from the batch index (the table's crc and revision, an int
   * each) and passes it to archive.setPending. An id past the end of the index resets a ready
   * archive and throws for any other. With a check other than -1902622701, an out-of-range id
   * returns silently.
   */
  void deliverBatchEntry(Archive2 archive, int id, int check) {
    try {
      // Positions the batch buffer at this id's entry; an id past the data takes the branch below
      // instead of reading.
      this.batchBuffer.position = id * -759952040 - 1011840937;
      if (this.batchBuffer.position * 88109315 >= this.batchBuffer.data.length) {
        if (check != -1902622701) {
          return;
        }

        // A ready archive survives having no entry: resetState is called instead of throwing.
        if (archive.ready) {
          archive.resetState(-1614246159);
          return;
        }

        throw new RuntimeException("");
      }

      archive.setPending(this.batchBuffer.readInt((byte) 114), this.batchBuffer.readInt((byte) 122), (byte) 4);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oj.af(" + ')');
    }
  }

  /**
   * Queues one request per key and returns when the key is already queued urgently or in flight
   * urgently. A key waiting at low priority is moved to urgentRequests when highPriority is set,
   * and is left alone otherwise. A low-priority call for a key already sent at low priority does
   * nothing. An urgent call for a key sent at low priority gets a new urgent entry. Extra exits
   * are chosen by check.
   */
  void enqueueRequest(Archive2 archive, int fileType, int fileId, int sizeHint, byte crcHeaderPolicy, boolean highPriority, int check) {
    try {
      // Example: fileType 255 and fileId 255 give 16711680 + 255 = 16711935, the batch key the
      // pump checks for.
      long key = (fileType << 16) + fileId;
      if (null != (NetFileRequest) this.urgentRequests.findNode(key)) {
        if (check <= 15597568) {
          throw new IllegalStateException();
        }

        return;
      }

      if (null != (NetFileRequest) this.pendingRequests.findNode(key)) {
        if (check <= 15597568) {
          throw new IllegalStateException();
        }

        return;
      }

      NetFileRequest entry = (NetFileRequest) this.allRequests.findNode(key);
      if (null != entry) {
        if (highPriority) {
          if (check <= 15597568) {
            return;
          }

          // Promotion takes the node off the send-order queue before putting it in the urgent
          // table, so it is sent only once.
          entry.removeDual();
          this.urgentRequests.insertNode(entry, key);
          this.prefetchCount -= -2078766451;
          this.urgentCount += 1809752901;
        }

        return;
      }

      if (!highPriority) {
        if (check <= 15597568) {
          throw new IllegalStateException();
        }

        if (null != (NetFileRequest) this.lowPriorityRequests.findNode(key)) {
          if (check <= 15597568) {
            throw new IllegalStateException();
          }

          return;
        }
      }

      entry = new NetFileRequest();
      entry.archive = archive;
      // The sizeHint argument becomes the CRC the response must match. crcHeaderPolicy becomes
      // sizeHint, the spare bytes added to activeBuffer after the payload.
      entry.expectedCrc = sizeHint * 221953713;
      entry.sizeHint = crcHeaderPolicy;
      if (highPriority) {
        if (check <= 15597568) {
          throw new IllegalStateException();
        }

        this.urgentRequests.insertNode(entry, key);
        this.urgentCount += 1809752901;
      } else {
        this.requestQueue.add(entry);
        this.allRequests.insertNode(entry, key);
        this.prefetchCount -= 2078766451;
      }

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oj.aa(" + ')');
    }
  }

  /**
   * Sums request counts. includePending adds urgent requests, queued and in flight, and
   * includeActive adds low-priority ones. A zero result means nothing is left to fetch.
   */
  public int getPendingCount(boolean includePending, boolean includeActive) {
    int totalPending = 0;
    if (includePending) {
      totalPending += -800424895 * this.pendingCount + -1463847027 * this.urgentCount;
    }

    if (includeActive) {
      totalPending += 718751813 * this.prefetchCount + 229825985 * this.readyCount;
    }

    return totalPending;
  }

  /**
   * Like countRequestProgress, but computes the key as a long first; check selects an extra exit.
   */
  int getActivePercent(int fileType, int id, byte check) {
    try {
      long key = (fileType << 16) + id;
      if (null != this.activeRequest) {
        if (check != 4) {
          throw new IllegalStateException();
        }

        if (key == this.activeRequest.key) {
          return 132887593 * this.activeBuffer.position / (this.activeBuffer.data.length - this.activeRequest.sizeHint) + 1;
        }
      }

      return 0;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oj.ab(" + ')');
    }
  }

  /**
   * Takes the same steps as addHandler, but the bound comparisons and updates use their own
   * constants.
   */
  void addHandlerAt(Archive2 archive, int sortNum) {
    if (!archive.ready || archive.flag) {
      if (sortNum >= ((this.upperBound * -542213403))) {
        throw new RuntimeException("");
      }

      if (sortNum > (this.lowerBound * 2094530910)) {
        this.lowerBound = (-2107951001 * sortNum);
      }
    } else {
      if (sortNum <= (-451988977 * this.lowerBound)) {
        throw new RuntimeException("");
      }

      if (sortNum < (-1741297455 * this.upperBound)) {
        this.upperBound = -983571298 * sortNum;
      }
    }

    if (null != this.batchBuffer) {
      deliverBatchEntry(archive, sortNum, -1902622701);
    } else {
      enqueueRequest(null, 555707230 * ColorKind.DEFAULT.index, 255, 0, (byte) 0, true, 372351850);
      this.handlers[sortNum] = archive;
    }
  }

  /**
   * Note the flag order: the first flag adds urgent counts and the second adds low-priority ones,
   * the reverse of the getPendingCount parameter names.
   */
  public int getPendingCountChecked(boolean includeActive, boolean includePending, byte check) {
    try {
      int ret = 0;
      if (includeActive) {
        ret += -800424895 * this.pendingCount + -1463847027 * this.urgentCount;
      }

      if (includePending) {
        if (check == 2) {
          throw new IllegalStateException();
        }

        ret += 718751813 * this.prefetchCount + 229825985 * this.readyCount;
      }

      return ret;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oj.ac(" + ')');
    }
  }

  /**
   * Runs one round of traffic. It returns true when nothing is outstanding, false when there is no
   * stream, and otherwise sends requests and reads up to 100 chunks of input. It returns false
   * after a stream or CRC failure, which leaves the stream null, so the caller must attach a new
   * one. Partial headers and blocks persist in fields, so the method can stop at any byte and
   * resume on the next call.
   */
  public boolean pumpRequests() {
    long now = Interpolation.getAdjustedTimeMillis(1667567876);
    // Caps the gap at 200, so a long stall adds only 200 to idle time. Example: pumps 1500 ms
    // apart count as 200, and a link with no input must miss many pumps before passing 30000.
    int timeDelta = (int) (now - 6110918487643816679L * this.lastTickTime);
    this.lastTickTime = -7250675392081858345L * now;
    if (timeDelta > 200) {
      timeDelta = 200;
    }

    this.idleTicks += -801468741 * timeDelta;
    // Finishes before checking the stream, so an idle requester reports true even while
    // disconnected.
    if (229825985 * this.readyCount == 0 && 0 == -800424895 * this.pendingCount && 718751813 * this.prefetchCount == 0 && 0 == -1463847027 * this.urgentCount) {
      return true;
    } else if (null == this.stream) {
      return false;
    } else {
      try {
        // Throwing IOException reuses the catch block below, which closes the stream and records
        // the error.
        if (-483096973 * this.idleTicks > 30000) {
          throw new IOException();
        }

        // Keeps at most 200 urgent requests in flight. Each is sent as four bytes: opcode 1, then
        // the key as a medium. Example: key 196615 for type 3, id 7 goes out as the bytes 3, 0, 7.
        while (-800424895 * this.pendingCount < 200 && -1463847027 * this.urgentCount > 0) {
          NetFileRequest request = (NetFileRequest) this.urgentRequests.firstNode();
          Buffer packet = new Buffer(4);
          packet.writeByte(1, -1041806081);
          packet.writeMedium((int) request.key, 1492111570);
          this.stream.write(packet.data, 0, 4, 1364608830);
          this.pendingRequests.insertNode(request, request.key);
          this.urgentCount -= 1809752901;
          this.pendingCount -= 20999231;
        }

        // Low-priority requests are sent with opcode 0, also capped at 200 in flight. They leave
        // requestQueue and are found later through lowPriorityRequests.
        while (229825985 * this.readyCount < 200 && 718751813 * this.prefetchCount > 0) {
          NetFileRequest request = (NetFileRequest) this.requestQueue.pollFirst();
          Buffer packet = new Buffer(4);
          packet.writeByte(0, -1041806081);
          packet.writeMedium((int) request.key, 2018674391);
          this.stream.write(packet.data, 0, 4, 1364608830);
          request.removeDual();
          this.lowPriorityRequests.insertNode(request, request.key);
          this.prefetchCount -= -2078766451;
          this.readyCount -= 741985727;
        }

        // Bounds the work done per call to 100 reads; input left over waits for the next pump.
        for (int attempt = 0; attempt < 100; ++attempt) {
          int bytesAvailable = this.stream.available((short) 4373);
          // A negative count means the stream has ended, which is handled like a write error.
          if (bytesAvailable < 0) {
            throw new IOException();
          }

          if (0 == bytesAvailable) {
            return true;
          }

          this.idleTicks = 0;
          // 8-byte header for a new response, then a one-byte marker before each later 512-byte block
          int headerLength = 0;
          if (null == this.activeRequest) {
            headerLength = 8;
          } else if (0 == 2055313653 * this.activeOffset) {
            headerLength = 1;
          }

          // Reads only what is missing and available. Example: an 8-byte header with 3 bytes
          // already held and 10 available reads 5. With only 2 available it reads 2 and returns
          // below to wait.
          if (headerLength > 0) {
            int headerRead = headerLength - 88109315 * this.headerBuffer.position;
            if (headerRead > bytesAvailable) {
              headerRead = bytesAvailable;
            }

            this.stream.read(this.headerBuffer.data, this.headerBuffer.position * 88109315, headerRead, (byte) 2);
            // Decodes only the bytes just read, starting at the old position; the position must
            // move only afterwards, or the wrong bytes would be XORed.
            if (this.xorKey != 0) {
              for (int k = 0; k < headerRead; ++k) {
                this.headerBuffer.data[k + 88109315 * this.headerBuffer.position] ^= this.xorKey;
              }
            }

            this.headerBuffer.position += headerRead * 1515618731;
            if (88109315 * this.headerBuffer.position < headerLength) {
              return true;
            }

            // Header layout: index byte, group short, compression byte and size int, 8 bytes in
            // all. The rebuilt key is searched in the urgent table first. A key found in neither
            // table is treated as a broken stream.
            if (this.activeRequest == null) {
              this.headerBuffer.position = 0;
              int indexId = this.headerBuffer.readUnsignedByte(514621895);
              int groupId = this.headerBuffer.readUnsignedShort(-82176144);
              int compression = this.headerBuffer.readUnsignedByte(2027970698);
              int size = this.headerBuffer.readInt((byte) 123);
              long requestKey = (indexId << 16) + groupId;
              NetFileRequest request = (NetFileRequest) this.pendingRequests.findNode(requestKey);
              this.activeUrgent = true;
              if (null == request) {
                request = (NetFileRequest) this.lowPriorityRequests.findNode(requestKey);
                this.activeUrgent = false;
              }

              if (request == null) {
                throw new IOException();
              }

              // The buffer starts with the compression byte and size int (5 bytes), plus 4 more
              // when compressed. Example: compressed size 1000 gives payload length 1009, with 5
              // bytes written here and 1004 still to read.
              int headerSize = compression == 0 ? 5 : 9;
              this.activeRequest = request;
              this.activeBuffer = new Buffer(size + headerSize + this.activeRequest.sizeHint);
              this.activeBuffer.writeByte(compression, -1041806081);
              this.activeBuffer.writeInt(size, (byte) 45);
              this.activeOffset = 1679989480;
              this.headerBuffer.position = 0;
            } else if (2055313653 * this.activeOffset == 0) {
              // A block marker must be -1; any other value drops activeRequest, so the following
              // bytes are parsed as a new header.
              if (this.headerBuffer.data[0] == -1) {
                this.activeOffset = -1400614051;
                this.headerBuffer.position = 0;
              } else {
                this.activeRequest = null;
              }
            }
          } else {
            // Payload length excludes the sizeHint spare bytes at the end, which the stream never
            // fills.
            int payloadLength = this.activeBuffer.data.length - this.activeRequest.sizeHint;
            // Reads to the end of the current 512-byte block, but no further than the payload's
            // end or the bytes available. Example: block offset 100, 300 payload bytes left and
            // 1000 available reads 300.
            int byteRequestLength = 512 - 2055313653 * this.activeOffset;
            int writeAmount;
            if (byteRequestLength > payloadLength - 88109315 * this.activeBuffer.position) {
              byteRequestLength = payloadLength - 88109315 * this.activeBuffer.position;
            }

            if (byteRequestLength > bytesAvailable) {
              byteRequestLength = bytesAvailable;
            }

            this.stream.read(this.activeBuffer.data, 88109315 * this.activeBuffer.position, byteRequestLength, (byte) 2);
            if (this.xorKey != 0) {
              for (writeAmount = 0; writeAmount < byteRequestLength; ++writeAmount) {
                this.activeBuffer.data[88109315 * this.activeBuffer.position + writeAmount] ^= this.xorKey;
              }
            }

            this.activeBuffer.position += byteRequestLength * 1515618731;
            this.activeOffset += -1400614051 * byteRequestLength;
            if (88109315 * this.activeBuffer.position == payloadLength) {
              // archive 255, group 255: hand each registered archive its entry
              if (this.activeRequest.key == 16711935L) {
                // The batch response is kept whole, so handlers registered later can still read
                // their entry from it.
                this.batchBuffer = this.activeBuffer;

                for (writeAmount = 0; writeAmount < 256; ++writeAmount) {
                  Archive2 handler = this.handlers[writeAmount];
                  if (null != handler) {
                    deliverBatchEntry(handler, writeAmount, -1902622701);
                  }
                }
              } else {
                // The CRC covers the locally written 5 or 9 header bytes as well as the payload.
                // On a mismatch the request stays in its in-flight table, so the next attach sends
                // it again.
                this.crc.reset();
                this.crc.update(this.activeBuffer.data, 0, payloadLength);
                writeAmount = (int) this.crc.getValue();
                if (1167247953 * this.activeRequest.expectedCrc != writeAmount) {
                  try {
                    this.stream.close((byte) -49);
                  } catch (Exception ignored) {
                    ;
                  }

                  this.failureCount -= 757064155;
                  this.stream = null;
                  // (int)(random * 255 + 1) lies between 1 and 255, so the new key is never 0 and
                  // XOR decoding is switched on for the next connection.
                  this.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
                  return false;
                }

                this.failureCount = 0;
                this.errorCount = 0;
                // Passes the group id (the low 16 bits of the key), the full buffer, whether the
                // type byte is 255 (mask 16711680), and whether the request was urgent.
                this.activeRequest.archive.storeEntryE((int) (this.activeRequest.key & 65535L), this.activeBuffer.data, (this.activeRequest.key & 16711680L) == 16711680L, this.activeUrgent, -1889348316);
              }

              // Removes the answered request from its in-flight table and adjusts the counter for
              // its priority, freeing a slot under the 200 cap.
              this.activeRequest.unlink();
              if (this.activeUrgent) {
                this.pendingCount -= -20999231;
              } else {
                this.readyCount -= -741985727;
              }

              this.activeOffset = 0;
              this.activeRequest = null;
              this.activeBuffer = null;
            } else {
              // A block that is not full means the available bytes ran out, since a finished
              // payload is handled above; the method waits for more.
              if (2055313653 * this.activeOffset != 512) {
                return true;
              }

              // A full 512-byte block sets the offset to 0, so the next round reads a marker byte
              // first.
              this.activeOffset = 0;
            }
          }
        }

        return true;
      } catch (IOException error) {
        try {
          this.stream.close((byte) 82);
        } catch (Exception ignored) {
          ;
        }

        this.errorCount -= 762408971;
        this.stream = null;
        return false;
      }
    }
  }

  /**
   * Sends a four-byte packet, opcode 2 when highPriority and 3 otherwise, followed by a zero
   * medium. A failed write closes the stream and sets it to null.
   */
  public void sendStatus(boolean highPriority) {
    if (this.stream != null) {
      try {
        Buffer packet = new Buffer(4);
        packet.writeByte(highPriority ? 2 : 3, -1041806081);
        packet.writeMedium(0, 98275688);
        this.stream.write(packet.data, 0, 4, 1364608830);
      } catch (IOException e) {
        try {
          this.stream.close((byte) 59);
        } catch (Exception ignored) {
          ;
        }

        this.errorCount += 492259000;
        this.stream = null;
      }
    }
  }

  /**
   * Sends the same packet as sendStatus, with its own errorCount change on failure.
   */
  public void sendStatusAlt(boolean highPriority) {
    if (this.stream != null) {
      try {
        Buffer packet = new Buffer(4);
        packet.writeByte(highPriority ? 2 : 3, -1041806081);
        packet.writeMedium(0, 1178175114);
        this.stream.write(packet.data, 0, 4, 1364608830);
      } catch (IOException e) {
        try {
          this.stream.close((byte) 46);
        } catch (Exception ignored) {
          ;
        }

        this.errorCount -= 598732498;
        this.stream = null;
      }
    }
  }

  /**
   * Looks only in allRequests, so urgent or already-sent requests are never touched. A missing key
   * returns, or throws when check is 6.
   */
  void cancelRequestChecked(int fileType, int fileId, byte check) {
    try {
      long key = (fileType << 16) + fileId;
      NetFileRequest entry = (NetFileRequest) this.allRequests.findNode(key);
      if (entry == null) {
        if (check == 6) {
          throw new IllegalStateException();
        }

        return;
      }

      this.requestQueue.unlink(entry);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oj.at(" + ')');
    }
  }

  /**
   * Every attach method calls this right after installing a new stream. It writes opcode 2 for
   * urgent and 3 otherwise. check can force a throw on the urgent path.
   */
  public void sendHeader(boolean urgent, int check) {
    try {
      if (this.stream != null) {
        try {
          Buffer packet = new Buffer(4);
          int opcode;
          if (urgent) {
            if (check <= 259254205) {
              throw new IllegalStateException();
            }

            opcode = 2;
          } else {
            opcode = 3;
          }

          packet.writeByte(opcode, -1041806081);
          packet.writeMedium(0, -28391565);
          this.stream.write(packet.data, 0, 4, 1364608830);
        } catch (IOException e) {
          try {
            this.stream.close((byte) -15);
          } catch (Exception ignored) {
            ;
          }

          this.errorCount -= 762408971;
          this.stream = null;
        }
      }

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oj.al(" + ')');
    }
  }

  /**
   * Takes the same reconnect steps as attachStream: close the old stream, send status, reset the
   * read state, requeue unanswered requests and announce a nonzero XOR key.
   */
  public void attachStreamQuiet(SocketStream s, boolean urgent) {
    if (this.stream != null) {
      try {
        this.stream.close((byte) 36);
      } catch (Exception ignored) {
        ;
      }

      this.stream = null;
    }

    this.stream = s;
    this.sendHeader(urgent, 554353864);
    this.headerBuffer.position = 0;
    this.activeRequest = null;
    this.activeBuffer = null;
    this.activeOffset = 0;

    while (true) {
      NetFileRequest entry = (NetFileRequest) this.pendingRequests.firstNode();
      if (null == entry) {
        while (true) {
          entry = (NetFileRequest) this.lowPriorityRequests.firstNode();
          if (null == entry) {
            if (this.xorKey != 0) {
              try {
                Buffer loginBuffer = new Buffer(4);
                loginBuffer.writeByte(4, -1041806081);
                loginBuffer.writeByte(this.xorKey, -1041806081);
                loginBuffer.writeShort(0, 2070178764);
                this.stream.write(loginBuffer.data, 0, 4, 1364608830);
              } catch (IOException e) {
                try {
                  this.stream.close((byte) -45);
                } catch (Exception ignored) {
                  ;
                }

                this.errorCount += 1584945552;
                this.stream = null;
              }
            }

            this.idleTicks = 0;
            this.lastTickTime = Interpolation.getAdjustedTimeMillis(1954598095) * -7250675392081858345L;
            return;
          }

          this.requestQueue.unlink(entry);
          this.allRequests.insertNode(entry, entry.key);
          this.prefetchCount -= 2078766451;
          this.readyCount -= -741985727;
        }
      }

      this.urgentRequests.insertNode(entry, entry.key);
      this.urgentCount += 1809752901;
      this.pendingCount -= -319901397;
    }
  }

  /**
   * Takes the same reconnect and requeue steps as attachStream; only the constants applied to the
   * counters and errorCount differ.
   */
  public void attachStreamReset(SocketStream s, boolean urgent) {
    if (this.stream != null) {
      try {
        this.stream.close((byte) -42);
      } catch (Exception ignored) {
        ;
      }

      this.stream = null;
    }

    this.stream = s;
    this.sendHeader(urgent, 265069421);
    this.headerBuffer.position = 0;
    this.activeRequest = null;
    this.activeBuffer = null;
    this.activeOffset = 0;

    while (true) {
      NetFileRequest entry = (NetFileRequest) this.pendingRequests.firstNode();
      if (null == entry) {
        while (true) {
          entry = (NetFileRequest) this.lowPriorityRequests.firstNode();
          if (null == entry) {
            if (this.xorKey != 0) {
              try {
                Buffer loginBuffer = new Buffer(4);
                loginBuffer.writeByte(4, -1041806081);
                loginBuffer.writeByte(this.xorKey, -1041806081);
                loginBuffer.writeShort(0, 826964636);
                this.stream.write(loginBuffer.data, 0, 4, 1364608830);
              } catch (IOException e) {
                try {
                  this.stream.close((byte) 10);
                } catch (Exception ignored) {
                  ;
                }

                this.errorCount -= 464642425;
                this.stream = null;
              }
            }

            this.idleTicks = 0;
            this.lastTickTime = Interpolation.getAdjustedTimeMillis(2001530955) * -7250675392081858345L;
            return;
          }

          this.requestQueue.unlink(entry);
          this.allRequests.insertNode(entry, entry.key);
          this.prefetchCount -= 2078766451;
          this.readyCount -= -1063963501;
        }
      }

      this.urgentRequests.insertNode(entry, entry.key);
      this.urgentCount += 1809752901;
      this.pendingCount -= -20999231;
    }
  }

  /**
   * Reads the same eight-byte entry as deliverBatchEntry, with no check argument, and a ready
   * archive past the end is reset.
   */
  void deliverSlot(Archive2 archive, int id) {
    this.batchBuffer.position = id * -759952040 - 1011840937;
    if (this.batchBuffer.position * 88109315 >= this.batchBuffer.data.length) {
      if (archive.ready) {
        archive.resetState(2111776819);
      } else {
        throw new RuntimeException("");
      }
    } else {
      archive.setPending(this.batchBuffer.readInt((byte) 91), this.batchBuffer.readInt((byte) 79), (byte) 4);
    }
  }

  /**
   * Takes the same reconnect and requeue steps as attachStream, with its own counter and error
   * constants.
   */
  public void attachStreamFlush(SocketStream s, boolean urgent) {
    if (this.stream != null) {
      try {
        this.stream.close((byte) 67);
      } catch (Exception ignored) {
        ;
      }

      this.stream = null;
    }

    this.stream = s;
    this.sendHeader(urgent, 1813180477);
    this.headerBuffer.position = 0;
    this.activeRequest = null;
    this.activeBuffer = null;
    this.activeOffset = 0;

    while (true) {
      NetFileRequest entry = (NetFileRequest) this.pendingRequests.firstNode();
      if (null == entry) {
        while (true) {
          entry = (NetFileRequest) this.lowPriorityRequests.firstNode();
          if (null == entry) {
            if (this.xorKey != 0) {
              try {
                Buffer loginBuffer = new Buffer(4);
                loginBuffer.writeByte(4, -1041806081);
                loginBuffer.writeByte(this.xorKey, -1041806081);
                loginBuffer.writeShort(0, 697484253);
                this.stream.write(loginBuffer.data, 0, 4, 1364608830);
              } catch (IOException e) {
                try {
                  this.stream.close((byte) 15);
                } catch (Exception ignored) {
                  ;
                }

                this.errorCount += 463405956;
                this.stream = null;
              }
            }

            this.idleTicks = 0;
            this.lastTickTime = Interpolation.getAdjustedTimeMillis(1996289111) * -7250675392081858345L;
            return;
          }

          this.requestQueue.unlink(entry);
          this.allRequests.insertNode(entry, entry.key);
          this.prefetchCount -= 2078766451;
          this.readyCount -= -439892123;
        }
      }

      this.urgentRequests.insertNode(entry, entry.key);
      this.urgentCount += 1809752901;
      this.pendingCount -= -398883056;
    }
  }

  /**
   * Takes the same reconnect and requeue steps as attachStream. Callers must still pump afterwards
   * for the requeued requests to be sent.
   */
  public void attachStreamDrain(SocketStream s, boolean urgent) {
    if (this.stream != null) {
      try {
        this.stream.close((byte) -2);
      } catch (Exception ignored) {
        ;
      }

      this.stream = null;
    }

    this.stream = s;
    this.sendHeader(urgent, 1135325097);
    this.headerBuffer.position = 0;
    this.activeRequest = null;
    this.activeBuffer = null;
    this.activeOffset = 0;

    while (true) {
      NetFileRequest entry = (NetFileRequest) this.pendingRequests.firstNode();
      if (null == entry) {
        while (true) {
          entry = (NetFileRequest) this.lowPriorityRequests.firstNode();
          if (null == entry) {
            if (this.xorKey != 0) {
              try {
                Buffer loginBuffer = new Buffer(4);
                loginBuffer.writeByte(4, -1041806081);
                loginBuffer.writeByte(this.xorKey, -1041806081);
                loginBuffer.writeShort(0, 1207890525);
                this.stream.write(loginBuffer.data, 0, 4, 1364608830);
              } catch (IOException e) {
                try {
                  this.stream.close((byte) -84);
                } catch (Exception ignored) {
                  ;
                }

                this.errorCount -= 762408971;
                this.stream = null;
              }
            }

            this.idleTicks = 0;
            this.lastTickTime = Interpolation.getAdjustedTimeMillis(1911298611) * -7250675392081858345L;
            return;
          }

          this.requestQueue.unlink(entry);
          this.allRequests.insertNode(entry, entry.key);
          this.prefetchCount -= 2078766451;
          this.readyCount -= -741985727;
        }
      }

      this.urgentRequests.insertNode(entry, entry.key);
      this.urgentCount += 1809752901;
      this.pendingCount -= -20999231;
    }
  }

  /**
   * Works like deliverSlot: an in-range id passes two ints to setPending, and an out-of-range id
   * resets a ready archive or throws.
   */
  void deliverIndex(Archive2 archive, int id) {
    this.batchBuffer.position = id * -759952040 - 1011840937;
    if (this.batchBuffer.position * 88109315 >= this.batchBuffer.data.length) {
      if (archive.ready) {
        archive.resetState(-1841986204);
      } else {
        throw new RuntimeException("");
      }
    } else {
      archive.setPending(this.batchBuffer.readInt((byte) 46), this.batchBuffer.readInt((byte) 60), (byte) 4);
    }
  }

  /**
   * Runs the same round as pumpRequests, with the same caps of 200 in flight and 100 reads. check
   * adds extra exits at most branches, and RuntimeExceptions are wrapped with their own tag.
   */
  public boolean pumpRequestsChecked(byte check) {
    try {
      long now = Interpolation.getAdjustedTimeMillis(2061751991);
      int timeDelta = (int) (now - 6110918487643816679L * this.lastTickTime);
      this.lastTickTime = -7250675392081858345L * now;
      if (timeDelta > 200) {
        timeDelta = 200;
      }

      this.idleTicks += -801468741 * timeDelta;
      if (229825985 * this.readyCount == 0) {
        if (check >= 0) {
          throw new IllegalStateException();
        }

        if (-800424895 * this.pendingCount == 0) {
          if (check >= 0) {
            throw new IllegalStateException();
          }

          if (718751813 * this.prefetchCount == 0) {
            if (check >= 0) {
              throw new IllegalStateException();
            }

            if (0 == -1463847027 * this.urgentCount) {
              if (check >= 0) {
                throw new IllegalStateException();
              }

              return true;
            }
          }
        }
      }

      if (null == this.stream) {
        if (check >= 0) {
          throw new IllegalStateException();
        }

        return false;
      } else {
        try {
          if (-483096973 * this.idleTicks > 30000) {
            throw new IOException();
          }

          while (-800424895 * this.pendingCount < 200) {
            if (check >= 0) {
              throw new IllegalStateException();
            }

            if (-1463847027 * this.urgentCount <= 0) {
              break;
            }

            if (check >= 0) {
              throw new IllegalStateException();
            }

            NetFileRequest request = (NetFileRequest) this.urgentRequests.firstNode();
            Buffer packet = new Buffer(4);
            packet.writeByte(1, -1041806081);
            packet.writeMedium((int) request.key, 87998502);
            this.stream.write(packet.data, 0, 4, 1364608830);
            this.pendingRequests.insertNode(request, request.key);
            this.urgentCount -= 1809752901;
            this.pendingCount -= 20999231;
          }

          while (229825985 * this.readyCount < 200) {
            if (check >= 0) {
              throw new IllegalStateException();
            }

            if (718751813 * this.prefetchCount <= 0) {
              break;
            }

            if (check >= 0) {
              throw new IllegalStateException();
            }

            NetFileRequest request = (NetFileRequest) this.requestQueue.pollFirst();
            Buffer packet = new Buffer(4);
            packet.writeByte(0, -1041806081);
            packet.writeMedium((int) request.key, 1822496102);
            this.stream.write(packet.data, 0, 4, 1364608830);
            request.removeDual();
            this.lowPriorityRequests.insertNode(request, request.key);
            this.prefetchCount -= -2078766451;
            this.readyCount -= 741985727;
          }

          for (int attempt = 0; attempt < 100; ++attempt) {
            if (check >= 0) {
              throw new IllegalStateException();
            }

            int bytesAvailable = this.stream.available((short) 4373);
            if (bytesAvailable < 0) {
              if (check >= 0) {
                throw new IllegalStateException();
              }

              throw new IOException();
            }

            if (0 == bytesAvailable) {
              if (check >= 0) {
                throw new IllegalStateException();
              }

              return true;
            }

            this.idleTicks = 0;
            int headerLength = 0;
            if (null == this.activeRequest) {
              if (check >= 0) {
                throw new IllegalStateException();
              }

              headerLength = 8;
            } else if (0 == 2055313653 * this.activeOffset) {
              if (check >= 0) {
                throw new IllegalStateException();
              }

              headerLength = 1;
            }

            if (headerLength > 0) {
              if (check >= 0) {
                throw new IllegalStateException();
              }

              int headerRead = headerLength - 88109315 * this.headerBuffer.position;
              if (headerRead > bytesAvailable) {
                if (check >= 0) {
                  throw new IllegalStateException();
                }

                headerRead = bytesAvailable;
              }

              this.stream.read(this.headerBuffer.data, this.headerBuffer.position * 88109315, headerRead, (byte) 2);
              if (this.xorKey != 0) {
                if (check >= 0) {
                  throw new IllegalStateException();
                }

                for (int j = 0; j < headerRead; ++j) {
                  this.headerBuffer.data[j + 88109315 * this.headerBuffer.position] ^= this.xorKey;
                }
              }

              this.headerBuffer.position += headerRead * 1515618731;
              if (88109315 * this.headerBuffer.position < headerLength) {
                if (check >= 0) {
                  throw new IllegalStateException();
                }

                return true;
              }

              if (this.activeRequest == null) {
                if (check >= 0) {
                  throw new IllegalStateException();
                }

                this.headerBuffer.position = 0;
                int indexId = this.headerBuffer.readUnsignedByte(261898180);
                int groupId = this.headerBuffer.readUnsignedShort(1070885012);
                int compression = this.headerBuffer.readUnsignedByte(1993837231);
                int size = this.headerBuffer.readInt((byte) 72);
                long requestKey = (indexId << 16) + groupId;
                NetFileRequest request = (NetFileRequest) this.pendingRequests.findNode(requestKey);
                this.activeUrgent = true;
                if (null == request) {
                  if (check >= 0) {
                    throw new IllegalStateException();
                  }

                  request = (NetFileRequest) this.lowPriorityRequests.findNode(requestKey);
                  this.activeUrgent = false;
                }

                if (request == null) {
                  if (check >= 0) {
                    throw new IllegalStateException();
                  }

                  throw new IOException();
                }

                int headerSize;
                if (compression == 0) {
                  if (check >= 0) {
                    throw new IllegalStateException();
                  }

                  headerSize = 5;
                } else {
                  headerSize = 9;
                }

                this.activeRequest = request;
                this.activeBuffer = new Buffer(size + headerSize + this.activeRequest.sizeHint);
                this.activeBuffer.writeByte(compression, -1041806081);
                this.activeBuffer.writeInt(size, (byte) -32);
                this.activeOffset = 1679989480;
                this.headerBuffer.position = 0;
              } else if (2055313653 * this.activeOffset == 0) {
                if (check >= 0) {
                  throw new IllegalStateException();
                }

                if (this.headerBuffer.data[0] == -1) {
                  if (check >= 0) {
                    throw new IllegalStateException();
                  }

                  this.activeOffset = -1400614051;
                  this.headerBuffer.position = 0;
                } else {
                  this.activeRequest = null;
                }
              }
            } else {
              int payloadLength = this.activeBuffer.data.length - this.activeRequest.sizeHint;
              int chunkLength = 512 - 2055313653 * this.activeOffset;
              if (chunkLength > payloadLength - 88109315 * this.activeBuffer.position) {
                if (check >= 0) {
                  throw new IllegalStateException();
                }

                chunkLength = payloadLength - 88109315 * this.activeBuffer.position;
              }

              if (chunkLength > bytesAvailable) {
                if (check >= 0) {
                  throw new IllegalStateException();
                }

                chunkLength = bytesAvailable;
              }

              this.stream.read(this.activeBuffer.data, 88109315 * this.activeBuffer.position, chunkLength, (byte) 2);
              if (this.xorKey != 0) {
                if (check >= 0) {
                  throw new IllegalStateException();
                }

                for (int j = 0; j < chunkLength; ++j) {
                  if (check >= 0) {
                    throw new IllegalStateException();
                  }

                  this.activeBuffer.data[88109315 * this.activeBuffer.position + j] ^= this.xorKey;
                }
              }

              this.activeBuffer.position += chunkLength * 1515618731;
              this.activeOffset += -1400614051 * chunkLength;
              if (88109315 * this.activeBuffer.position == payloadLength) {
                if (check >= 0) {
                  throw new IllegalStateException();
                }

                if (this.activeRequest.key == 16711935L) {
                  if (check >= 0) {
                    throw new IllegalStateException();
                  }

                  this.batchBuffer = this.activeBuffer;

                  for (int k = 0; k < 256; ++k) {
                    if (check >= 0) {
                      throw new IllegalStateException();
                    }

                    Archive2 handler = this.handlers[k];
                    if (null != handler) {
                      if (check >= 0) {
                        throw new IllegalStateException();
                      }

                      deliverBatchEntry(handler, k, -1902622701);
                    }
                  }
                } else {
                  this.crc.reset();
                  this.crc.update(this.activeBuffer.data, 0, payloadLength);
                  int crcValue = (int) this.crc.getValue();
                  if (1167247953 * this.activeRequest.expectedCrc != crcValue) {
                    if (check >= 0) {
                      throw new IllegalStateException();
                    }

                    try {
                      this.stream.close((byte) 21);
                    } catch (Exception ignored) {
                      ;
                    }

                    this.failureCount -= 757064155;
                    this.stream = null;
                    this.xorKey = (byte) (int) (Math.random() * 255.0D + 1.0D);
                    return false;
                  }

                  this.failureCount = 0;
                  this.errorCount = 0;
                  boolean masterIndex;
                  // The same test as pumpRequests' inline argument: true only when the type byte
                  // of the key is 255.
                  if ((this.activeRequest.key & 16711680L) == 16711680L) {
                    if (check >= 0) {
                      throw new IllegalStateException();
                    }

                    masterIndex = true;
                  } else {
                    masterIndex = false;
                  }

                  this.activeRequest.archive
                      .storeEntryE((int) (this.activeRequest.key & 65535L),
                          this.activeBuffer.data,
                          masterIndex, this.activeUrgent, -1891496772);
                }

                this.activeRequest.unlink();
                if (this.activeUrgent) {
                  if (check >= 0) {
                    throw new IllegalStateException();
                  }

                  this.pendingCount -= -20999231;
                } else {
                  this.readyCount -= -741985727;
                }

                this.activeOffset = 0;
                this.activeRequest = null;
                this.activeBuffer = null;
              } else {
                if (2055313653 * this.activeOffset != 512) {
                  return true;
                }

                if (check >= 0) {
                  throw new IllegalStateException();
                }

                this.activeOffset = 0;
              }
            }
          }

          return true;
        } catch (IOException error) {
          try {
            this.stream.close((byte) -68);
          } catch (Exception ignored) {
            ;
          }

          this.errorCount -= 762408971;
          this.stream = null;
          return false;
        }
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oj.ak(" + ')');
    }
  }

  /**
   * Takes the same ordering checks, immediate delivery or queuing and handler storage as
   * addHandler.
   */
  void addHandlerSafe(Archive2 archive, int sortNum) {
    if (!archive.ready || archive.flag) {
      if (sortNum >= ((this.upperBound * -542213403))) {
        throw new RuntimeException("");
      }

      if (sortNum > (this.lowerBound * 1159083227)) {
        this.lowerBound = (-6903981 * sortNum);
      }
    } else {
      if (sortNum <= (this.lowerBound * 1159083227)) {
        throw new RuntimeException("");
      }

      if (sortNum < (this.upperBound * -542213403)) {
        this.upperBound = 279032557 * sortNum;
      }
    }

    if (null != this.batchBuffer) {
      deliverBatchEntry(archive, sortNum, -1902622701);
    } else {
      enqueueRequest(null, -1173900363 * ColorKind.DEFAULT.index, 255, 0, (byte) 0, true, 1724325032);
      this.handlers[sortNum] = archive;
    }
  }

  /**
   * Sends the same four-byte status packet as sendStatus and handles a write failure the same way.
   */
  public void sendStatusFast(boolean highPriority) {
    if (this.stream != null) {
      try {
        Buffer packet = new Buffer(4);
        packet.writeByte(highPriority ? 2 : 3, -1041806081);
        packet.writeMedium(0, 425347898);
        this.stream.write(packet.data, 0, 4, 1364608830);
      } catch (IOException e) {
        try {
          this.stream.close((byte) 69);
        } catch (Exception ignored) {
          ;
        }

        this.errorCount -= 762408971;
        this.stream = null;
      }
    }
  }

  /**
   * Closes and forgets the stream; close errors are ignored. check can skip the close. Requests
   * stay queued for the next attach.
   */
  public void disconnectStream(int check) {
    try {
      if (this.stream != null) {
        if (check <= 401139932) {
          return;
        }

        try {
          this.stream.close((byte) 27);
        } catch (Exception ignored) {
          ;
        }

        this.stream = null;
      }

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oj.ao(" + ')');
    }
  }

  /**
   * Sends the same four-byte status packet as sendStatus; a failure closes the stream and sets it
   * to null.
   */
  public void sendStatusSlow(boolean highPriority) {
    if (this.stream != null) {
      try {
        Buffer packet = new Buffer(4);
        packet.writeByte(highPriority ? 2 : 3, -1041806081);
        packet.writeMedium(0, 758982042);
        this.stream.write(packet.data, 0, 4, 1364608830);
      } catch (IOException e) {
        try {
          this.stream.close((byte) 116);
        } catch (Exception ignored) {
          ;
        }

        this.errorCount -= 762408971;
        this.stream = null;
      }
    }
  }

  /**
   * Another form of deliverSlot, passing its own constant to resetState.
   */
  void deliverSlotAt(Archive2 archive, int id) {
    this.batchBuffer.position = id * -759952040 - 1011840937;
    if (this.batchBuffer.position * 88109315 >= this.batchBuffer.data.length) {
      if (archive.ready) {
        archive.resetState(-324672442);
      } else {
        throw new RuntimeException("");
      }
    } else {
      archive.setPending(this.batchBuffer.readInt((byte) 51), this.batchBuffer.readInt((byte) 111), (byte) 4);
    }
  }

  /**
   * Like cancelRequestChecked without check: only queued low-priority keys in allRequests are
   * affected.
   */
  void cancelPending(int fileType, int fileId) {
    long key = (fileType << 16) + fileId;
    NetFileRequest entry = (NetFileRequest) this.allRequests.findNode(key);
    if (entry == null) {
      return;
    }

    this.requestQueue.unlink(entry);
  }

  /**
   * Acts as cancelPending does, finding the key in allRequests and passing the node to
   * requestQueue.unlink.
   */
  void cancelQueued(int fileType, int fileId) {
    long key = (fileType << 16) + fileId;
    NetFileRequest entry = (NetFileRequest) this.allRequests.findNode(key);
    if (entry == null) {
      return;
    }

    this.requestQueue.unlink(entry);
  }

  /**
   * Acts as cancelPending does; a key not in allRequests is ignored.
   */
  void cancelReady(int fileType, int fileId) {
    long key = (fileType << 16) + fileId;
    NetFileRequest entry = (NetFileRequest) this.allRequests.findNode(key);
    if (entry == null) {
      return;
    }

    this.requestQueue.unlink(entry);
  }

  /**
   * Acts as cancelPending does, so a request already being received is not affected.
   */
  void cancelActive(int fileType, int fileId) {
    long key = (fileType << 16) + fileId;
    NetFileRequest entry = (NetFileRequest) this.allRequests.findNode(key);
    if (entry == null) {
      return;
    }

    this.requestQueue.unlink(entry);
  }

  /**
   * Returns the same progress figure as countRequestProgress but computes it in int arithmetic.
   */
  int getRequestPercent(int fileType, int id) {
    if (null != this.activeRequest && (fileType << 16) + id == this.activeRequest.key) {
      return 132887593 * this.activeBuffer.position / (this.activeBuffer.data.length - this.activeRequest.sizeHint) + 1;
    } else {
      return 0;
    }
  }

  /**
   * Applies the same duplicate, promotion and creation rules as enqueueRequest, with no check
   * exits or wrapping.
   */
  void enqueueRequestDirect(Archive2 archive, int fileType, int fileId, int sizeHint, byte crcHeaderPolicy, boolean highPriority) {
    long key = (fileType << 16) + fileId;
    if (null != (NetFileRequest) this.urgentRequests.findNode(key)) {
      return;
    }

    if (null != (NetFileRequest) this.pendingRequests.findNode(key)) {
      return;
    }

    NetFileRequest entry = (NetFileRequest) this.allRequests.findNode(key);
    if (null != entry) {
      if (highPriority) {
        entry.removeDual();
        this.urgentRequests.insertNode(entry, key);
        this.prefetchCount -= -2078766451;
        this.urgentCount += 1809752901;
      }

      return;
    }

    // A low-priority key already sent at low priority is dropped, so the server is not asked
    // twice.
    if (!highPriority && null != (NetFileRequest) this.lowPriorityRequests.findNode(key)) {
      return;
    }

    entry = new NetFileRequest();
    entry.archive = archive;
    entry.expectedCrc = sizeHint * 221953713;
    entry.sizeHint = crcHeaderPolicy;
    if (highPriority) {
      this.urgentRequests.insertNode(entry, key);
      this.urgentCount += 1809752901;
    } else {
      this.requestQueue.add(entry);
      this.allRequests.insertNode(entry, key);
      this.prefetchCount -= 2078766451;
    }

  }

  /**
   * Gives the same sum as getPendingCount: urgent counts with the first flag, low-priority counts
   * with the second.
   */
  public int countQueued(boolean includePending, boolean includeActive) {
    int count = 0;
    if (includePending) {
      count += -1463847027 * this.urgentCount + -800424895 * this.pendingCount;
    }

    if (includeActive) {
      count += 718751813 * this.prefetchCount + 229825985 * this.readyCount;
    }

    return count;
  }

  /**
   * Gives the same sum again; includePrefetch covers low-priority requests, queued and in flight.
   */
  public int countAvailable(boolean includePending, boolean includePrefetch) {
    int total = 0;
    if (includePending) {
      total += -1463847027 * this.urgentCount + -800424895 * this.pendingCount;
    }

    if (includePrefetch) {
      total += 718751813 * this.prefetchCount + 229825985 * this.readyCount;
    }

    return total;
  }

  /**
   * Sets up empty tables, with 32 buckets for in-flight urgent requests and 4096 for the others.
   * It also creates 256 handler slots for sortNum 0 to 255 and an 8-byte header buffer sized for
   * the largest header. xorKey starts at 0, so input is not XORed until a CRC failure picks a key.
   */
  public ResourceRequester() {
    urgentRequests = new NodeHashTable2(4096);
    urgentCount = 0;
    pendingRequests = new NodeHashTable2(32);
    pendingCount = 0;
    requestQueue = new DualNodeQueue();
    allRequests = new NodeHashTable2(4096);
    prefetchCount = 0;
    lowPriorityRequests = new NodeHashTable2(4096);
    readyCount = 0;
    headerBuffer = new Buffer(8);
    activeOffset = 0;
    crc = new CRC32();
    handlers = new Archive2[256];
    lowerBound = 6903981;
    upperBound = -1861141997;
    xorKey = 0;
    failureCount = 0;
    errorCount = 0;
  }

  /**
   * Closes the stream and ignores close errors, leaving queued and in-flight requests for the next
   * attach.
   */
  public void closeStreamNow() {
    if (this.stream != null) {
      try {
        this.stream.close((byte) -7);
      } catch (Exception ignored) {
        ;
      }

      this.stream = null;
    }
  }

  /**
   * Does the same as closeStreamNow; only the argument passed to close differs.
   */
  public void closeStreamQuiet() {
    if (this.stream != null) {
      try {
        this.stream.close((byte) -15);
      } catch (Exception ignored) {
        ;
      }

      this.stream = null;
    }
  }

  /**
   * Updates an actor's appearance values, which hold 0, kit id + 256 or item id + 512 per slot.
   * When activeSlot changes to localSlot, entries in SLOT_INDICES that hold kits are reset to
   * their defaults. When it changes to another value, the local player's slot is marked and the
   * first seven kit slots are refilled with matching kits. notifyChanged runs at the end unless
   * check forces an exit.
   */
  public static void applyVarpState(Actor3 actor, int localSlot, int activeSlotValue, byte check) {
    try {
      ChatState chatState = actor.appearance;
      boolean slotChanged;
      if (chatState.activeSlot * 340358925 != activeSlotValue) {
        if (check == 14) {
          return;
        }

        slotChanged = true;
      } else {
        slotChanged = false;
      }

      // The new value is stored before it is compared with localSlot below, so that comparison
      // sees the new slot.
      chatState.activeSlot = activeSlotValue * 437006277;
      int i;
      if (slotChanged) {
        if (check == 14) {
          return;
        }

        if (chatState.activeSlot * 340358925 == localSlot) {
          if (check == 14) {
            throw new IllegalStateException();
          }

          for (i = 0; i < ChatState.SLOT_INDICES.length; ++i) {
            if (check == 14) {
              return;
            }

            int slotIndex = ChatState.SLOT_INDICES[i];
            // Only kit values (1 to 511) are reset; item values of 512 and up, and empty slots,
            // are left as they are.
            if (chatState.values[slotIndex] > 0 && chatState.values[slotIndex] < 512) {
              if (check == 14) {
                throw new IllegalStateException();
              }

              chatState.values[slotIndex] = chatState.defaults[slotIndex];
            }
          }
        } else {
          // Slot 0 holds an item at 512 and up. The local player's slot is set to 1 only when that
          // item's primarySlot and secondarySlot both differ from it. When slot 0 holds no item,
          // the slot is set to 1 at once.
          if (chatState.values[0] >= 512) {
            if (check == 14) {
              return;
            }

            boolean slotUncovered;
            if (chatState.values[0] >= 512) {
              if (check == 14) {
                throw new IllegalStateException();
              }

              // Subtracting 512 turns the stored value back into an item id. Example: stored 4663
              // looks up item 4151.
              ItemDefinition itemDefinition = ItemDefinitionLoader.getDefinition(chatState.values[0] - 512, (byte) 14);
              if (AppState.localPlayer.slotIndex * 1134406591 != -687880009 * itemDefinition.primarySlot) {
                if (check == 14) {
                  throw new IllegalStateException();
                }

                if (itemDefinition.secondarySlot * 1470760447 == AppState.localPlayer.slotIndex * 1134406591) {
                  slotUncovered = false;
                } else {
                  if (check == 14) {
                    throw new IllegalStateException();
                  }

                  slotUncovered = true;
                }
              } else {
                slotUncovered = false;
              }
            } else {
              slotUncovered = false;
            }

            if (slotUncovered) {
              chatState.values[AppState.localPlayer.slotIndex * 1134406591] = 1;
            } else if (check == 14) {
              throw new IllegalStateException();
            }
          } else {
            chatState.values[AppState.localPlayer.slotIndex * 1134406591] = 1;
          }

          for (i = 0; i < 7; ++i) {
            if (check == 14) {
              throw new IllegalStateException();
            }

            int slot = ChatState.SLOT_INDICES[i];
            if (chatState.values[slot] > 0) {
              if (check == 14) {
                return;
              }

              if (chatState.values[slot] < 512) {
                if (check == 14) {
                  throw new IllegalStateException();
                }

                int[] values = chatState.values;

                // Searches kit ids from 0 upward for the first selectable kit whose bodyPart
                // equals i, plus 7 when activeSlotValue is 1. It stores that kit as kitId + 256;
                // if none matches, the slot keeps its value.
                for (int kitId = 0; kitId < Angle.cachedAngle * -898106349; ++kitId) {
                  if (check == 14) {
                    throw new IllegalStateException();
                  }

                  KitDefinition kit = KitDefinition.getKitDefinition(kitId);
                  if (null != kit) {
                    if (check == 14) {
                      throw new IllegalStateException();
                    }

                    if (!kit.nonSelectable) {
                      if (check == 14) {
                        throw new IllegalStateException();
                      }

                      int bodyPartOffset;
                      if (activeSlotValue == 1) {
                        bodyPartOffset = 7;
                        if (check == 14) {
                          throw new IllegalStateException();
                        }
                      } else {
                        bodyPartOffset = 0;
                      }

                      if (i + bodyPartOffset == -1514514101 * kit.bodyPart) {
                        if (check == 14) {
                          throw new IllegalStateException();
                        }

                        values[ChatState.SLOT_INDICES[i]] = kitId + 256;
                        break;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }

      // Runs whether or not the slot changed, so listeners are notified even when no values were
      // altered.
      chatState.notifyChanged(520468341);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "oj.bx(" + ')');
    }
  }

}
