/*
 * perpectcalc: the native side of co.kr.garrofen.lottoai.MyCalc.
 * CalcInJni2 draws the chaos marks for prediction modes 2 and 5 (calc2);
 * makeCombinations draws the tickets for modes 3, 4 and 5 (CAAsync.generateTickets).
 */
#include <jni.h>
#include <stdlib.h>
#include <sys/time.h>

static unsigned calls;

/* seeds rand() from the clock, so that each call draws differently */
static void seedClock(void)
{
	struct timeval tv;
	gettimeofday(&tv, NULL);
	srand((unsigned) (tv.tv_sec ^ (tv.tv_usec << 10)) ^ (++calls * 2654435761u));
}

/* takes a random entry out of list[0..*cnt) */
static int pick(int *list, int *cnt)
{
	int i = rand() % *cnt, v = list[i];
	list[i] = list[--*cnt];
	return v;
}

static long long comb(int n, int k)
{
	long long r = 1;
	int i;
	if (k < 0 || k > n)
		return 0;
	for (i = 1; i <= k; i++)
		r = r * (n - k + i) / i;
	return r;
}

/* the tickets still possible, counted as NumSelect.countCombos counts them */
static long long possible(const jint *marks, int sel)
{
	int i, good = 0, bad = 0, pool;
	for (i = 0; i < 45; i++) {
		if (marks[i] == 1)
			good++;
		if (marks[i] == -1)
			bad++;
	}
	pool = 45 - bad - good;
	if (good == sel)
		return comb(pool, 6 - sel);
	return comb(good, sel) * comb(pool, 6 - sel);
}

/*
 * mode 1 (랜덤 알파) or 2 (강한한방), want = favourites a ticket takes, marks = the user's 45 marks.
 * Returns the chaos marks of 1..45 and, at [45], how many favourites a ticket takes.
 */
JNIEXPORT jintArray JNICALL Java_co_kr_garrofen_lottoai_MyCalc_CalcInJni2(JNIEnv *env,
		jobject thiz, jint mode, jint want, jintArray marks)
{
	jint in[45], out[46];
	int open[45], nOpen = 0, fav[45], nFav = 0, exc[45], nExc = 0, i, k, sel;
	jintArray result;

	(*env)->GetIntArrayRegion(env, marks, 0, 45, in);
	seedClock();
	for (i = 0; i < 45; i++) {
		out[i] = in[i] == -1 ? -1 : 0;
		if (out[i] == 0)
			open[nOpen++] = i;
	}
	for (k = 2 + rand() % 3; k > 0 && nOpen > 0; k--) {
		fav[nFav] = pick(open, &nOpen);
		out[fav[nFav++]] = 1;
	}
	for (k = (mode == 2 ? 6 : 3) + rand() % 4; k > 0 && nOpen > 0; k--) {
		exc[nExc] = pick(open, &nOpen);
		out[exc[nExc++]] = -1;
	}
	/* give back drawn exclusions, then drawn favourites, until more than 100 tickets stay possible */
	for (;;) {
		sel = want < nFav ? want : nFav;
		if (sel > 5)
			sel = 5;
		if (possible(out, sel) > 100)
			break;
		if (nExc > 0)
			out[exc[--nExc]] = 0;
		else if (nFav > 0)
			out[fav[--nFav]] = 0;
		else
			break;
	}
	out[45] = sel;

	result = (*env)->NewIntArray(env, 46);
	(*env)->SetIntArrayRegion(env, result, 0, 46, out);
	return result;
}

/* adds random numbers of list not yet used to g until it holds upto numbers */
static int draw(const int *list, int cnt, int upto, int *used, int *g, int n)
{
	int tmp[46], m = 0, i;
	for (i = 0; i < cnt; i++)
		if (!used[list[i]])
			tmp[m++] = list[i];
	while (n < upto && m > 0) {
		g[n] = pick(tmp, &m);
		used[g[n++]] = 1;
	}
	return n;
}

static int readList(JNIEnv *env, jintArray arr, int cnt, jint *buf)
{
	int len = (*env)->GetArrayLength(env, arr);
	if (cnt > len)
		cnt = len;
	if (cnt > 46)
		cnt = 46;
	(*env)->GetIntArrayRegion(env, arr, 0, cnt, buf);
	return cnt;
}

/*
 * Returns total tickets, each six distinct ascending numbers of avail[0..availCnt), packed as
 * n1*2116+n2*46+n3, n4*2116+n5*46+n6. Mode 0 takes about half of each ticket from the
 * predicted numbers of predict1 and predict2 (a 0 ends a list), mode 1 most of it.
 * pinCnt and extra are not used.
 */
JNIEXPORT jintArray JNICALL Java_co_kr_garrofen_lottoai_MyCalc_makeCombinations(JNIEnv *env,
		jobject thiz, jint mode, jint total, jintArray predict1, jintArray predict2,
		jint pinCnt, jintArray extra, jint availCnt, jintArray avail)
{
	int inAvail[46] = { 0 }, isPred[46] = { 0 };
	int pred[46], nPred = 0, other[46], nOther = 0, all[46], nAll = 0;
	jint buf[46], *keys;
	jintArray lists[2] = { predict1, predict2 }, result;
	int i, j, n, t, attempt, v, cnt;

	cnt = readList(env, avail, availCnt, buf);
	for (i = 0; i < cnt; i++)
		if (buf[i] >= 1 && buf[i] <= 45)
			inAvail[buf[i]] = 1;
	for (j = 0; j < 2; j++) {
		cnt = readList(env, lists[j], 46, buf);
		for (i = 0; i < cnt && buf[i] != 0; i++)
			if (buf[i] >= 1 && buf[i] <= 45 && inAvail[buf[i]] && !isPred[buf[i]]) {
				isPred[buf[i]] = 1;
				pred[nPred++] = buf[i];
			}
	}
	for (v = 1; v <= 45; v++)
		if (inAvail[v]) {
			all[nAll++] = v;
			if (!isPred[v])
				other[nOther++] = v;
		}
	/* fewer than six available: a ticket still needs six numbers */
	for (v = 1; v <= 45 && nAll < 6; v++)
		if (!inAvail[v])
			all[nAll++] = v;

	seedClock();
	keys = malloc(sizeof(jint) * 2 * (total > 0 ? total : 1));
	for (t = 0; t < total; t++) {
		for (attempt = 0; attempt < 100; attempt++) {
			int used[46] = { 0 }, g[6];
			n = 0;
			/* after 50 repeats of earlier tickets, draw from all of avail */
			if (attempt < 50) {
				n = draw(pred, nPred, mode == 1 ? 4 + rand() % 2 : 3, used, g, n);
				n = draw(other, nOther, 6, used, g, n);
			}
			n = draw(all, nAll, 6, used, g, n);
			for (i = 1; i < 6; i++)
				for (j = i; j > 0 && g[j - 1] > g[j]; j--) {
					v = g[j];
					g[j] = g[j - 1];
					g[j - 1] = v;
				}
			keys[t * 2] = g[0] * 2116 + g[1] * 46 + g[2];
			keys[t * 2 + 1] = g[3] * 2116 + g[4] * 46 + g[5];
			for (i = 0; i < t; i++)
				if (keys[i * 2] == keys[t * 2] && keys[i * 2 + 1] == keys[t * 2 + 1])
					break;
			if (i == t)
				break;
		}
	}

	result = (*env)->NewIntArray(env, total * 2);
	if (result != NULL && total > 0)
		(*env)->SetIntArrayRegion(env, result, 0, total * 2, keys);
	free(keys);
	return result;
}
