/*
 * Four constants built with ids 0 to 3 in declaration order; nothing else here creates instances.
 */
package unnamed;

/**
 * The four kinds LazyObjectHolder.findByKey looks up by id; id is stored encoded (read as
 * -405984643 * id).
 */
public class ObjectKind {
   static final ObjectKind first = new ObjectKind(0);
   static final ObjectKind second = new ObjectKind(1);
   static final ObjectKind third = new ObjectKind(2);
   static final ObjectKind fourth = new ObjectKind(3);
   int id;

   ObjectKind(int id) {
      // Stored multiplied so that the -405984643 read gives 0 to 3 back.
      this.id = id * -463135019;
   }
}
