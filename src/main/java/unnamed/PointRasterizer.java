/*
 * Splats a list of points onto a Sprite as blurred blobs, then recolours each pixel by how much
 * weight piled up there. Callers add points with addPoint, which fills the parallel xs and ys
 * arrays up to 2048 entries. A renderPoints variant then adds one kernel per point into the
 * target, with kernels built lazily per radius and cached in kernels. After that it maps each
 * pixel's summed weight through the shared FourIntEntry.palette, which the constructor rebuilds.
 * clear or reset empties the point list for the next frame.
 */
package unnamed;

import java.util.HashMap;

public class PointRasterizer
{

    static CacheEntry2 sharedBuffer;

    /**
     * Holds one Sprite kernel per radius, keyed by the boxed int. The kernel is built on first
     * request by a getKernel variant and reused after that.
     */
    final HashMap kernels;

    /**
     * A single rectangle per instance, resized at the start of each render and moved to each point
     * in turn. Two renders must not run on one instance at the same time.
     */
    Rectangle mask;
    
    int[] xs;
    int[] ys;
    /**
     * Stored scaled. The slot index is count multiplied by 182759609, and each addPoint adds
     * 1282430345 to it. Setting it to 0 gives slot 0 under any multiplier, which is why clear and
     * reset simply write 0.
     */
    int count;

    /**
     * The weight of a kernel's centre cell. Every other cell is scaled relative to this value.
     */
    static final int UNIT_WEIGHT = 256;
    static final int SCALE_LIMIT = 74;

    public final void clear(){
        count = 0;
    }
    /**
     * Builds a square kernel of side 2*radius+1. Each cell is UNIT_WEIGHT times
     * weights[col]*weights[row] divided by the centre product, so the centre is exactly 256 and
     * the others fall off with the separable weights. The weights table is read at indexes 0 to
     * 2*radius, so it must hold at least side entries. For example, radius 0 gives a single cell
     * of 256.
     */
    void buildKernel(int radius){
        int side = 2 * radius + 1; 
        double[] weights = ArchiveLoader.buildWeights(0.0, radius / 3f, radius, (byte)55);
        double centre = weights[radius] * weights[radius];
        int[] kernel = new int[side * side];
        boolean hasPositive = false;

        for(int row = 0; row < side; row ++){
            for(int col = 0; col < side; col ++){
                int v = (int)(UNIT_WEIGHT * (weights[col] * weights[row] / centre));
                kernel[row * side + col] = v;
                if(hasPositive == false && v > 0){
                    hasPositive = true;
                }
            }
        }

        Sprite sprite = new Sprite(kernel, side, side);
        
        kernels.put(radius, sprite);
    }
    /**
     * Returns the cached kernel for this radius, building it first if absent. A flag equal to
     * 1970065708 throws instead, which none of the render methods pass. Failures are rethrown
     * through ExceptionWrapper.wrap.
     */
    Sprite getKernel(int radius, int flag){
        try{
            if(!kernels.containsKey(radius)){
                if(flag == 1970065708)throw new IllegalStateException();
                buildKernelEntry(radius, -1831068754);
            }
            return (Sprite)kernels.get(radius);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "pr.al(" + ')');
        }
    }
    /**
     * When the slot index reaches xs.length (2048), a mode at or above -473263064 throws
     * IllegalStateException and a lower mode silently drops the point.
     */
    public final void addPoint(int x, int y, int mode){
        try{
            if(182759609 * this.count >= this.xs.length){
                if(mode >= -473263064)throw new IllegalStateException();
                return;
            }
            this.xs[182759609 * this.count] = x;
            this.ys[182759609 * this.count] = y;
            this.count += 1282430345;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "pr.aj(" + ')');
        }
    }
    /**
     * getKernelCached, getKernelSmall, getKernelLarge and getKernelMedium all do the same lazy
     * lookup. They differ only in the flag passed to buildKernelEntry, and every such flag is
     * below -16711936, so the build never throws.
     */
    Sprite getKernelCached(int radius){
        if(!kernels.containsKey(radius)){
            buildKernelEntry(radius, -1744560537);
        }
        return (Sprite)kernels.get(radius);
    }
    /**
     * Performs the same kernel build as buildKernel. Any flag at or above -16711936 throws
     * IllegalStateException at its first check.
     */
    void buildKernelEntry(int radius, int flag){
        try{
            int side = 2 * radius + 1; 
            double[] weights = ArchiveLoader.buildWeights(0.0, radius / 3f, radius, (byte)-88);
            double centre = weights[radius] * weights[radius];
            int[] kernel = new int[side * side];
            boolean hasPositive = false;
    
            for(int row = 0; row < side; row ++){
                if(flag >= -16711936)throw new IllegalStateException();
                for(int col = 0; col < side; col ++){
                    if(flag >= -16711936)throw new IllegalStateException();
                    int v = (int)(UNIT_WEIGHT * (weights[col] * weights[row] / centre));
                    kernel[row * side + col] = v;
                    if(hasPositive == false){
                        if(flag >= -16711936)throw new IllegalStateException();
                        if(v > 0){
                            hasPositive = true;
                        }
                    }
                }
            }
    
            Sprite sprite = new Sprite(kernel, side, side);
            
            kernels.put(radius, sprite);
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "pr.ak(" + ')');
        }
    }
    /**
     * Adds src into dst over the region clip, reading the clip's width, height and origin through
     * their multipliers. Any mode other than -1144373910 returns or throws early, and each render
     * method passes exactly that value. A zero-width or zero-height clip adds nothing.
     */
    void addMaskInto(Sprite src, Sprite dst, Rectangle clip, int mode){
        try{
            if(clip.width * -1160059855 != 0){
                if(mode != -1144373910)return;
                if(-171794869 * clip.height != 0){
                    int offX = 0;
                    int offY = 0;
                    // When the clip starts at column 0, reading begins at src column src.width
                    // minus the clip width, so the right-hand part of the kernel is used. For
                    // example, a 37-wide kernel with a 32-wide clip starts at source column 5. The
                    // row offset follows the same rule.
                    if(-1135336181 * clip.originX == 0){
                        if(mode != -1144373910)throw new IllegalStateException();
                        offX = src.width - clip.width * -1160059855;
                    }
                    if(clip.originY * 649036843 == 0){
                        if(mode != -1144373910)return;
                        offY = src.height - -171794869 * clip.height;
                    }
                    // si walks src and di walks dst in row-major order. After each row both skip
                    // ahead by their width minus the clip width to reach the next row's first
                    // column.
                    int si = src.width * offY + offX;
                    int di = dst.width * (649036843 * clip.originY) + -1135336181 * clip.originX;
        
                    for(int row = 0; row < -171794869 * clip.height; row ++){
                        if(mode != -1144373910)return;
                        for(int col = 0; col < clip.width * -1160059855; col ++){
                            if(mode != -1144373910)return;
                            // Adds rather than overwrites, so overlapping points sum their
                            // weights. The target must therefore start at zero wherever no point
                            // lands.
                            dst.pixels[di ++] += src.pixels[si ++];
                        }
                        si += src.width - clip.width * -1160059855;
                        di += dst.width - clip.width * -1160059855;
                    }
                    return;
                }
                if(mode != -1144373910)throw new IllegalStateException();
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "pr.aa(" + ')');
        }
    }
    void buildKernelCopy(int radius){
        int side = 2 * radius + 1; 
        double[] weights = ArchiveLoader.buildWeights(0.0, radius / 3f, radius, (byte)90);
        double centre = weights[radius] * weights[radius];
        int[] kernel = new int[side * side];
        boolean hasPositive = false;

        for(int row = 0; row < side; row ++){
            for(int col = 0; col < side; col ++){
                int v = (int)(UNIT_WEIGHT * (weights[col] * weights[row] / centre));
                kernel[row * side + col] = v;
                if(hasPositive == false && v > 0){
                    hasPositive = true;
                }
            }
        }

        Sprite sprite = new Sprite(kernel, side, side);
        
        kernels.put(radius, sprite);
    }
    /**
     * Performs the same accumulation as addMaskInto without the mode checks, and returns at once
     * on an empty clip.
     */
    void addMaskClipped(Sprite src, Sprite dst, Rectangle clip){
        if(clip.width * -1160059855 == 0 || -171794869 * clip.height == 0){
            return;
        }
        int offX = 0;
        int offY = 0;
        if(-1135336181 * clip.originX == 0){
            offX = src.width - clip.width * -1160059855;
        }
        if(clip.originY * 649036843 == 0){
            offY = src.height - -171794869 * clip.height;
        }
        int si = src.width * offY + offX;
        int di = dst.width * (649036843 * clip.originY) + -1135336181 * clip.originX;

        for(int row = 0; row < -171794869 * clip.height; row ++){
            for(int col = 0; col < clip.width * -1160059855; col ++){
                dst.pixels[di ++] += src.pixels[si ++];
            }
            si += src.width - clip.width * -1160059855;
            di += dst.width - clip.width * -1160059855;
        }
    }
    /**
     * Sets up an empty point list with room for 2048 points. It also rebuilds the static
     * 2000-entry palette, so every new instance rewrites the colours that all instances share.
     */
    public PointRasterizer(){
        kernels = new HashMap();

        mask = new Rectangle(0, 0);

        xs = new int[2048];
        ys = new int[2048];
        count = 0;

        FourIntEntry.palette = new int[2000];
        
        int index = 0;
        int hue = 240;
        int step = 12;
        
        // First 16 entries: hue stepping down from 240, lightness rising
        while(index < 16){
            // Hue runs 240, 228 and so on down to 60 over the 16 steps, divided by 360. Lightness
            // rises from 0.075 at index 0 to about 0.473 at index 15.
            int rgb = ByteUtils.hslToRgb(hue / 360f, 0.9998999834060669, 0.075f + 1f * 0.425f / 16 * index);
            FourIntEntry.palette[index] = rgb;
            index ++;
            hue -= step;
        }

        hue = 48;
        // Sets the step to 8, so the runs use hues 48, 40, 32, 24, 16, 8 and 0 at lightness 0.5.
        step = hue / 6;

        // Remaining entries: runs of doubling length, hue stepping down from 48
        while(index < FourIntEntry.palette.length){
            // Each run ends at twice its start index: 16 to 31, 32 to 63 and so on. The last run,
            // starting at 1024, is cut at the palette length of 2000.
            int end = 2 * index;
            int rgb = ByteUtils.hslToRgb(hue / 360f, 0.9998999834060669, 0.5);
            while(index < end && index < FourIntEntry.palette.length){
                FourIntEntry.palette[index] = rgb;
                index ++;
            }
            hue -= step;
        }

    }
    Sprite getKernelSmall(int radius){
        if(!kernels.containsKey(radius)){
            buildKernelEntry(radius, -340224227);
        }
        return (Sprite)kernels.get(radius);
    }
    Sprite getKernelLarge(int radius){
        if(!kernels.containsKey(radius)){
            buildKernelEntry(radius, -712353906);
        }
        return (Sprite)kernels.get(radius);
    }

    Sprite getKernelMedium(int radius){
        if(!kernels.containsKey(radius)){
            buildKernelEntry(radius, -761070341);
        }
        return (Sprite)kernels.get(radius);
    }

    /**
     * The radius is scale times 18, truncated, so scale 1.0 gives radius 18 and a 37 by 37 kernel.
     * The first pass centres a kernel on each stored point, clips it to the target bounds through
     * intersect into cell, and adds it in. The second pass turns each pixel's sum into a colour:
     * zero sums and non-positive levels take fixed values, and levels above the palette size are
     * capped at its last entry.
     */
    public final void renderPoints(int shiftX, int shiftY, Sprite target, float scale){
        int radius = (int)(scale * 18.0F);

        Sprite kernel = getKernel(radius, -1321219429);
        int diameter = 2 * radius + 1;

        Rectangle clip = new Rectangle(0, 0, target.width, target.height);
        Rectangle cell = new Rectangle(0, 0);

        mask.setSize(diameter, diameter, 1491123169);

        System.nanoTime();
        for(int p = 0; p < 182759609 * count; p ++){
            int px = xs[p];
            int py = ys[p];

            // Points are shifted and scaled, and y is flipped against the target height, so larger
            // py moves up the image. For example, height 100, scale 1, py minus shiftY of 10 and
            // radius 18 give a mask top of 72.
            int cx = (int)(scale * (px - shiftX)) - radius;
            int cy = (int)(target.height - scale * (py - shiftY)) - radius;

            mask.setOrigin(cx, cy, -1085540448);
            mask.intersect(clip, cell, 964194533);

            addMaskInto(kernel, target, cell, -1144373910);
        }
        System.nanoTime();

        System.nanoTime();
        for(int p = 0; p < target.pixels.length; p ++){
            if(target.pixels[p] == 0){
                target.pixels[p] = -2008545331;
                continue;
            }

            int level = (target.pixels[p] - 3816376 - 1) / -2011376757;
            if(level <= 0){
                target.pixels[p] = (int)0xFF000000;
                continue;
            }
            if(level > FourIntEntry.palette.length){
                level = FourIntEntry.palette.length;
            }
            
            int rgb = FourIntEntry.palette[level - 1];
            target.pixels[p] = 0x732565d3 | rgb;
        }
        System.nanoTime();
    }
    /**
     * Performs the same splat pass as renderPoints, but any mode other than -896621393 throws or
     * returns partway through. Failures are rethrown through ExceptionWrapper.wrap.
     */
    public final void renderPointsChecked(int shiftX, int shiftY, Sprite target, float scale, int mode){
        try{
            int radius = (int)(scale * 18.0F);

            Sprite kernel = getKernel(radius, -1069951755);
            int diameter = 2 * radius + 1;
    
            Rectangle clip = new Rectangle(0, 0, target.width, target.height);
            Rectangle cell = new Rectangle(0, 0);
    
            mask.setSize(diameter, diameter, 1491123169);
    
            System.nanoTime();
            for(int p = 0; p < 182759609 * count; p ++){
                if(mode != -896621393)throw new IllegalStateException();
                int px = xs[p];
                int py = ys[p];
    
                int cx = (int)(scale * (px - shiftX)) - radius;
                int cy = (int)(target.height - scale * (py - shiftY)) - radius;
    
                mask.setOrigin(cx, cy, 1283299664);
                mask.intersect(clip, cell, 701702269);
                
                addMaskInto(kernel, target, cell, -1144373910);
            }
            System.nanoTime();
    
            System.nanoTime();
            for(int p = 0; p < target.pixels.length; p ++){
                if(target.pixels[p] == 0){
                    if(mode != -896621393)throw new IllegalStateException();
                    target.pixels[p] = (int)0xFF000000;
                    continue;
                }
    
                // Rounds the sum up to the next multiple of 256 only past a quarter-unit margin. A
                // lone point's centre of 256 gives (256+63)/256 = 1, so palette[0], while a sum of
                // 192 gives 255/256 = 0 and stays black.
                int level = (target.pixels[p] + UNIT_WEIGHT / 4 - 1) / UNIT_WEIGHT;
                if(level <= 0){
                    if(mode != -896621393)return;
                    target.pixels[p] = (int)0xFF000000;
                    continue;
                }
                if(level > FourIntEntry.palette.length){
                    if(mode != -896621393)throw new IllegalStateException();
                    level = FourIntEntry.palette.length;
                }
                
                int rgb = FourIntEntry.palette[level - 1];
                // Forces full alpha over the palette colour. Empty pixels and levels below 1 also
                // become opaque black.
                target.pixels[p] = 0xFF000000 | rgb;
            }
            System.nanoTime();
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "pr.af(" + ')');
        }
    }

    /**
     * Performs the same splat pass as renderPoints. Only the constants used to map sums to colours
     * differ.
     */
    public final void renderPointsShaded(int shiftX, int shiftY, Sprite target, float scale){
        int radius = (int)(scale * 18.0F);

        Sprite kernel = getKernel(radius, -1716588395);
        int diameter = 2 * radius + 1;

        Rectangle clip = new Rectangle(0, 0, target.width, target.height);
        Rectangle cell = new Rectangle(0, 0);

        mask.setSize(diameter, diameter, 1491123169);

        System.nanoTime();
        for(int p = 0; p < 182759609 * count; p ++){
            int px = xs[p];
            int py = ys[p];

            int cx = (int)(scale * (px - shiftX)) - radius;
            int cy = (int)(target.height - scale * (py - shiftY)) - radius;

            mask.setOrigin(cx, cy, 1809139760);
            mask.intersect(clip, cell, -281252329);

            addMaskInto(kernel, target, cell, -1144373910);
        }
        System.nanoTime();

        System.nanoTime();
        for(int p = 0; p < target.pixels.length; p ++){
            if(target.pixels[p] == 0){
                target.pixels[p] = (int)0xFF000000;
                continue;
            }

            int level = (target.pixels[p] + 1130037937 - 1) / UNIT_WEIGHT;
            if(level <= 0){
                target.pixels[p] = 912701940;
                continue;
            }
            if(level > FourIntEntry.palette.length){
                level = FourIntEntry.palette.length;
            }
            
            int rgb = FourIntEntry.palette[level - 1];
            target.pixels[p] = 0xcc735167 | rgb;
        }
        System.nanoTime();
    }

    
    /**
     * Performs the same splat pass as renderPoints, with its own constants for the colour mapping.
     */
    public final void renderPointsBlended(int shiftX, int shiftY, Sprite target, float scale){
        int radius = (int)(scale * 18.0F);

        Sprite kernel = getKernel(radius, -1094200523);
        int diameter = 2 * radius + 1;

        Rectangle clip = new Rectangle(0, 0, target.width, target.height);
        Rectangle cell = new Rectangle(0, 0);

        mask.setSize(diameter, diameter, 1491123169);

        System.nanoTime();
        for(int p = 0; p < 182759609 * count; p ++){
            int px = xs[p];
            int py = ys[p];

            int cx = (int)(scale * (px - shiftX)) - radius;
            int cy = (int)(target.height - scale * (py - shiftY)) - radius;

            mask.setOrigin(cx, cy, 878279378);
            mask.intersect(clip, cell, 31828389);

            addMaskInto(kernel, target, cell, -1144373910);
        }
        System.nanoTime();

        System.nanoTime();
        for(int p = 0; p < target.pixels.length; p ++){
            if(target.pixels[p] == 0){
                target.pixels[p] = -272994803;
                continue;
            }

            int level = (target.pixels[p] - 1369231248 - 1) / 1968426382;
            if(level <= 0){
                target.pixels[p] = (int)0xFF000000;
                continue;
            }
            if(level > FourIntEntry.palette.length){
                level = FourIntEntry.palette.length;
            }
            
            int rgb = FourIntEntry.palette[level - 1];
            target.pixels[p] = 0x96a86d4b | rgb;
        }
        System.nanoTime();
    }

    /**
     * Empties the point list like clear. The byte argument is ignored.
     */
    public final void reset(byte b){
        try{
            this.count = 0;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "pr.az(" + ')');
        }
    }

}
