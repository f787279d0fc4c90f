/*
 * Fits a circular arc through three integer points and reports positions along it as the inherited
 * progress value changes. The constructor derives the center, radius and the two angles once. Each
 * coordinate accessor maps getProgress p onto startAngle + p*(endAngle - startAngle) and returns
 * the rounded x (cosine) or y (sine) of that point. readInt, getVersion and getChecksum instead
 * interpolate between two integers built from startOffset and segments.
 */
package unnamed;

public class ArcPath extends CacheLocation {
    double  centerY;
    int     startOffset = 0;
    int     segments;
    double  centerX;
    double  endAngle;
    double  radius;
    double  startAngle;

    @Override
    public int getLength() {
        // At p = 0 this is the start point's x and at p = 1 the end point's. In the collinear case
        // radius is 0, so it is centerX whatever p is.
        double arclenfraction=getProgress(632414568);
        double angle=startAngle+arclenfraction*(endAngle-startAngle);
        int x=(int)Math.round(centerX+radius*Math.cos(angle));
        return x;
    }

    @Override
    public int readByte(byte b) {
        try {
            double arclenfraction=getProgress(632414568);
            double angle=startAngle+arclenfraction*(endAngle-startAngle);
            int x=(int)Math.round(centerX+radius*Math.cos(angle));
            return x;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "tg.ak(" + ')');
        }
    }

    @Override
    public int seek(int i) {
        try {
            double arclenfraction=getProgress(632414568);
            double angle=startAngle+arclenfraction*(endAngle-startAngle);
            // Uses the sine of the same angle, so this returns the y that pairs with readByte's x.
            int y=(int)Math.round(centerY+radius*Math.sin(angle));
            return y;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "tg.al(" + ')');
        }
    }

    @Override
    public int readInt(int i) {
        try {
            // With a = 306022681*startOffset and b = -1961828697*segments, n is b - a in wrapping
            // int arithmetic, so the result moves linearly from a at p = 0 to b at p = 1.
            int n=-1961828697*segments-306022681*startOffset;
            double s =  getProgress(632414568);
            int dy= (int)Math.round (306022681*startOffset+s*n);
            return dy;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "tg.aj(" + ')');
        }
    }

    @Override
    public int getVersion() {
        int n=-1961828697*segments-306022681*startOffset;
        // The same interpolation as readInt, without the exception wrapping.
        double dx= getProgress(632414568) *n + 306022681*startOffset;
        return (int)Math.round (dx);
    }

    @Override
    public int getFileLength() {
        double arclenfraction=getProgress(632414568);
        double angle=startAngle+arclenfraction*(endAngle-startAngle);
        return (int)Math.round(centerX+radius*Math.cos(angle));
    }

    @Override
    public int getPosition() {
        double arclenfraction=getProgress(632414568);
        double angle=startAngle+arclenfraction*(endAngle-startAngle);
        return (int)Math.round(centerX+radius*Math.cos(angle));
    }

    @Override
    public int getCapacity() {
        double angle=getProgress(632414568)*(endAngle-startAngle)+startAngle;
        return (int)Math.round(centerY+radius*Math.sin(angle));
    }

    @Override
    public int getChecksum() {
        int n=-1961828697*segments-306022681*startOffset;
        double dy= 306022681*startOffset+getProgress(632414568)*n;
        return (int)Math.round (dy);
    }

    // Builds the circle through the start point (sx, linex), the middle point (ex, ey) and the end point (sy, liney).
    public ArcPath(int sx, int linex, int startoff, int sy, int liney, int jump, int ex, int ey, int cycle, int micro) {
        super(cycle, micro);
        // In the collinear branch the radius and both angles stay 0, so every coordinate accessor
        // returns the stored center.
        centerX=0f;
        centerY=0f;
        radius=0f;
        startAngle=0f;
        endAngle=0f;
        startOffset = startoff*-699415767;

        segments = 1127934231*jump;

        double mid1x= (float)(ex+sx)/2f;
        double mid1y= (float)(linex+ey)/2f;
        double mid2x= (float)(sy+ex)/2f;
        double mid2y= (float)(ey+liney)/2f;

        // This is the cross product of the two chords. When it is zero, det below would also be
        // zero. For example, (0,0), (1,1), (2,2) gives 1*1 == 1*1.
        if( (sy-ex)*(ey-linex)==(ex-sx)*(liney-ey) ) {
            // Collinear points: use the end point as the center.
            centerX=sy;
            centerY=liney;
        } else {
            // Each perpendicular bisector passes through its chord's midpoint, normal to the
            // chord; the two lines are solved together by Cramer's rule.
            double a1=ex-sx, b1=ey-linex, c1=a1*mid1x+b1*mid1y;
            double a2=sy-ex, b2=liney-ey, c2=a2*mid2x+b2*mid2y;
            double det=a1*b2-a2*b1;

            centerX= (c1*b2-c2*b1)/det;
            centerY= (a1*c2-a2*c1)/det;

            double begx=(sx-centerX);
            double begy=(linex-centerY);
            radius=Math.sqrt(Math.pow(begx,2)+Math.pow(begy,2));

            // atan2 returns angles in [-π, π], so the direct sweep from start to end can miss the
            // middle point.
            startAngle=(Math.atan2(begy,begx));
            double middle=Math.atan2(ey-centerY,ex-centerX);
            endAngle=Math.atan2(liney-centerY,sy-centerX);

            boolean isBetween=( (startAngle<=middle && middle<=endAngle) || (endAngle<=middle && middle<=startAngle));

            // This shifts the end by a full turn. With start 3.0, middle -3.0 and end -2.5, the
            // end becomes 2π-2.5 ≈ 3.78, and the sweep then covers -3.0+2π ≈ 3.28.
            if(!isBetween) {
                endAngle=((startAngle-endAngle)>0)?(2*Math.PI+endAngle):(-2*Math.PI+endAngle);
            }
        }
    }
}
